// Stand-in for Firebase's UserAgentPublisher component type (the code uses only its class).
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
