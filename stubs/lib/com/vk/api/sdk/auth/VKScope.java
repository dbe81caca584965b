// Stand-in for the VK SDK (com.vk.api.sdk), which no registry serves: the permission scopes the app asks for.
package com.vk.api.sdk.auth;

public enum VKScope {
    /**
     * The real enum has many more scopes than these three.
     */
    EMAIL, STATUS, OFFLINE
}
