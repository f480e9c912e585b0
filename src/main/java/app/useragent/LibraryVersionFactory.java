/*
 * Component factory that pairs a fixed library name with a version read from the container's
 * Context by the given extractor, producing a LibraryVersion entry.
 */
package app.useragent;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryVersionFactory implements ComponentFactory {

  public final String libraryName;
  public final LibraryVersionComponent.VersionExtractor extractor;

  public LibraryVersionFactory(String libraryName, LibraryVersionComponent.VersionExtractor extractor) {
    this.libraryName = libraryName;
    this.extractor = extractor;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // The version is extracted anew each time create runs, using the Context the container
    // supplies.
    return LibraryVersion.create(
            libraryName, extractor.extract(container.get(Context.class)));
  }
}
