// Stand-in for Firebase's HeartBeatInfo component type (the code uses only its class).
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {
}
