// Stand-in for the VK SDK (a sign-in service, not served in this form): a plain dialog on the
// loader activity in place of VK's captcha dialog.
package com.vk.sdk.dialogs;

import android.app.AlertDialog;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.vk.sdk.api.VKError;

public class VKCaptchaDialog
{
    public VKCaptchaDialog(VKError captchaError)
    {
    }

    public void show()
    {
        // Shows only a fixed message, with no captcha image or answer field, unlike the SDK's
        // captcha dialog.
        new AlertDialog.Builder(LoaderActivity.m_Activity).setMessage("Captcha").show();
    }
}
