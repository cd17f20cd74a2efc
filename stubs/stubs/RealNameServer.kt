// Stand-in for the SDK's real-name server (not here): answers from the ID's birth date and the persons it
// is given (ID number to name).
package stubs

import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter.BASIC_ISO_DATE
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class RealNameServer(private val persons: Map<String, String>) : Dispatcher() {

    override fun dispatch(request: RecordedRequest): MockResponse {
        val form = "http://form/?${request.body.readUtf8()}".toHttpUrl()
        val id = form.queryParameter("idNumber")!!
        val today = LocalDate.now()
        val birth = runCatching { LocalDate.parse(id.substring(6, 14), BASIC_ISO_DATE) }.getOrNull()
        if (birth == null || birth >= today) return MockResponse().setBody("""{"code":1,"msg":"出生日期无效"}""")
        val state = when (persons[id]) { null -> 1; form.queryParameter("realname") -> 0; else -> 2 }
        return MockResponse().setBody("""{"code":0,"data":{"state":$state,"age":${Period.between(birth, today).years}}}""")
    }
}
