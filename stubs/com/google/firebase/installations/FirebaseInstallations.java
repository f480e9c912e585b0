// Stand-in for Firebase Installations: holds what it is built from; no installations server is contacted.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class FirebaseInstallations {
    /**
     * Unlike the real class, which keeps its dependencies private, this stub exposes them as
     * public fields.
     */
    public final FirebaseApp firebaseApp;
    public final Provider<UserAgentPublisher> userAgentPublisher;
    public final Provider<HeartBeatInfo> heartBeatInfo;

    public FirebaseInstallations(FirebaseApp firebaseApp, Provider<UserAgentPublisher> userAgentPublisher,
                                 Provider<HeartBeatInfo> heartBeatInfo) {
        this.firebaseApp = firebaseApp;
        this.userAgentPublisher = userAgentPublisher;
        this.heartBeatInfo = heartBeatInfo;
    }
}
