/*
 * Drives the real-name screen under Robolectric against a MockWebServer whose RealNameServer
 * dispatcher answers from a fixed ID-to-name map. Each test checks the toasts, the shared profile,
 * the auth listener and whether the activity finishes. The shared statics are set before the
 * activity is built, because getHttpApi reads baseUrl when a request is made. Replies are posted
 * to the main looper, so the helpers pump it by hand.
 */
package com.valmelor.gamesdk.plugin.center

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.valmelor.gamesdk.plugin.base.PluginCache
import com.valmelor.gamesdk.plugin.base.PluginHostCompat
import com.valmelor.gamesdk.plugin.base.UserProfile
import java.time.LocalDate
import java.time.Period
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Characters 6 to 13 hold 19491231, the birth date behind the expected age below; the server map
 * pairs this ID with the accepted name.
 */
private const val ID = "11010519491231002X"

/**
 * Lets only the first load dialog be cancelled, and counts each cancel callback it receives.
 */
internal class RecordingActivity : BaseLoadIndicatorActivity() {
    var cancels = 0
    override fun loadingCanCancelable() = cancels == 0
    override fun onCancel(dialog: DialogInterface) {
        cancels++
    }
}

@RunWith(RobolectricTestRunner::class)
class CenterActivityTest {
    private val server = MockWebServer().apply { dispatcher = stubs.RealNameServer(mapOf(ID to "张三")) }
    private val profile = UserProfile(false, -1, 0)
    private var listenerAge = -1
    /**
     * Globals come first: the base URL, the listener and the profile must be in place before
     * setup.
     */
    private val activity = run {
        PluginHostCompat.baseUrl = server.url("/").toString()
        PluginHostCompat.realnameAuthListener = { age, _ -> listenerAge = age }
        PluginCache.userProfile = profile
        buildActivity(CenterActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun submit(name: String, id: String): CharSequence {
        activity.findViewById<TextView>(R.id.edit_realname)!!.text = name
        activity.findViewById<TextView>(R.id.edit_id)!!.text = id
        val button = activity.findViewById<View>(R.id.abc_submit)!!
        button.performClick()
        // Polls up to 200 times at 25 ms, about five seconds, running queued main-looper work on
        // each pass; once the button is enabled again the answer has been handled, and the latest
        // toast is returned.
        repeat(200) {
            if (button.isEnabled) return ShadowToast.getTextOfLatestToast()
            Thread.sleep(25)
            idle()
        }
        error("no answer")
    }

    @Test
    fun realNameCheckOfAGivenPerson() {
        assertEquals("实名认证", activity.title)
        assertEquals("认证成功", submit("张三", ID))
        // Whole years since the encoded birth date, found the same way as the server's Period
        // calculation.
        val age = Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).years
        assertEquals(age, listenerAge)
        assertTrue(profile.realnameAuth && profile.realnameAuthState == 0 && profile.age == age)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherInputsAndAnswers() {
        // A blank name, an empty ID, a wrong check character and a 16-digit number are all
        // rejected before any request, as the zero request count confirms.
        assertEquals("请输入真实姓名", submit(" ", ID))
        assertEquals("请输入身份证号码", submit("张三", ""))
        assertEquals("请输入有效的身份证号码", submit("张三", "110105194912310021"))
        assertEquals("请输入有效的身份证号码", submit("张三", "1101051949123100"))
        assertEquals(0, server.requestCount)
        // The server maps this ID to another name, so state 2 comes back as a failure and the
        // screen stays open.
        assertEquals("认证失败", submit("李四", ID))
        // February 30 does not parse, so the server replies with code 1 and its own message, which
        // is shown unchanged.
        assertEquals("出生日期无效", submit("李四", "110105199902301237"))
        assertFalse(activity.isFinishing)
        // An ID missing from the map gives state 1: submitted but not authenticated, and the
        // screen closes.
        assertEquals("提交成功", submit("李四", "110105199003071239"))
        assertTrue(profile.realnameAuthState == 1 && !profile.realnameAuth && activity.isFinishing)
        server.shutdown()
        // With the server shut down the request fails, which produces the network-error toast.
        assertEquals("网络连接失败，请稍后重试", submit("张三", ID))
    }

    @Test
    fun loadIndicator() {
        // This dialog is shown and then dismissed, so it is the first, non-showing entry in the
        // shown-dialog list.
        activity.showLoadIndicator()
        idle()
        activity.dismissLoadIndicator()
        val recording = buildActivity(RecordingActivity::class.java).setup().get()
        // First pass: the dialog can be cancelled, and Back cancels it, so the count becomes 1.
        // Second pass: it can no longer be cancelled, so Back leaves it showing.
        repeat(2) {
            recording.showLoadIndicator()
            idle()
            ShadowDialog.getLatestDialog().onBackPressed()
            idle()
        }
        assertEquals(listOf(false, false, true), ShadowDialog.getShownDialogs().map { it.isShowing })
        assertEquals(1, recording.cancels)
    }

    @Test
    fun dialogWidthFollowsGameOrientation() {
        // Expected dialog width in pixels for each game orientation.
        for ((orientation, width) in mapOf(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT to 272, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE to 300)) {
            PluginHostCompat.gameActivityOrientation = orientation
            val dialog = BaseMinWidthDialog()
            dialog.show(activity.supportFragmentManager, null)
            idle()
            assertEquals(width, dialog.dialog.window!!.attributes.width)
        }
    }
}
