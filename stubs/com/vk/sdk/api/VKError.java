// Stand-in for the VK SDK (a sign-in service, not served in this form): an error.
package com.vk.sdk.api;

/**
 * Carries no fields here, unlike the SDK's VKError, which holds the error's details.
 */
public class VKError
{
}
