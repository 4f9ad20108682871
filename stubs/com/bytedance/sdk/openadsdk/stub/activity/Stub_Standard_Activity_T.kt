// Stand-in for the ad SDK's host activity com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T: an empty Activity.
package com.bytedance.sdk.openadsdk.stub.activity

import android.app.Activity

class Stub_Standard_Activity_T : Activity()
