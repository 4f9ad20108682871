// Stand-in for the ad SDK's host activity com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity: an empty Activity.
package com.bytedance.sdk.openadsdk.stub.activity

import android.app.Activity

class Stub_SingleTask_Activity : Activity()
