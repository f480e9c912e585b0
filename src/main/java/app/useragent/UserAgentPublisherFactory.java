/*
 * Component factory that builds DefaultUserAgentPublisher from every LibraryVersion in the
 * container together with the global version registrar; its stateless single INSTANCE serves as
 * the factory.
 */
package app.useragent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;

public final class UserAgentPublisherFactory implements ComponentFactory {

  public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

  @Override
  public final Object create(ComponentContainer container) {
    return new DefaultUserAgentPublisher(
            container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }
}
