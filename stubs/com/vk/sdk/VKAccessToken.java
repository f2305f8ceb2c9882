// Stand-in for the VK SDK (a sign-in service, not served in this form): a granted token.
package com.vk.sdk;

public class VKAccessToken
{
    public String accessToken;
    public String userId;
}
