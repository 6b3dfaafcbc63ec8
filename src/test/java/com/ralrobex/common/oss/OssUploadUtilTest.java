/*
 * Checks that OssUploadUtil's size check reports a file as over the MAXSIZE2M limit.
 */
package com.ralrobex.common.oss;

import static org.junit.Assert.assertTrue;

import com.fensatro.en.host.ProgramRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The upload helper's checks on a picture before it is sent. */
@RunWith(ProgramRunner.class)
public class OssUploadUtilTest {
    @Test
    public void fileOverTheGivenSizeIsOverSize() throws Exception {
        File picture = File.createTempFile("picture", ".jpg");
        // The file is 3 * 1024 * 1024 = 3,145,728 zero bytes, so only its size can decide the
        // result.
        Files.write(picture.toPath(), new byte[3 * 1024 * 1024]);
        assertTrue(OssUploadUtil.getInstance(RuntimeEnvironment.getApplication())
                .checkFileMaxSize(picture.getPath(), OssUploadUtil.MAXSIZE2M));
    }
}
