package com.telmerex.mobile.sdk.api

import com.telmerex.mobile.sdk.api.types.NeonFileMetaValueType
import com.telmerex.mobile.sdk.api.types.NeonFileState
import com.telmerex.mobile.sdk.types.NeonFileInfo
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NeonFileConversionTest {
    @Test
    fun storedFileBecomesNeonFileWithTypedMetaData() {
        val file = TelmerexMobileSdkManager.toNeonFile(NeonFileInfo.fromJson(JSONObject(
            """{"fileId":"0aff","state":"SUSPENDED","metaData":{"UID":{"stringValue":"k1"},
               "Count":{"longValue":3},"Blob":{"base64Value":"AQID"}}}""")))
        assertArrayEquals(byteArrayOf(0x0A, 0xFF.toByte()), file.fileId)
        assertEquals(NeonFileState.NOT_DEPLOYED, file.fileState)
        assertEquals("k1", file.getMetaDataStringValue("UID"))
        assertEquals(3L, file.getMetaDataLongValue("Count"))
        assertEquals(NeonFileMetaValueType.base64Value, file.getMetaDataType("Blob"))
        assertEquals("AQID", file.getMetaDataBase64BinaryValue("Blob"))
    }
}
