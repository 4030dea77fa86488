/*
 * Checks that each module's generated BuildConfig holds its expected application id, and that aapt
 * packs the app_name string under this package's id with the value "Luban". The second test runs
 * aapt twice, packaging and then dumping the package.
 */
package top.fenrerix.luban;

import static org.junit.Assert.*;

import java.util.Scanner;
import org.junit.Test;

public class SettingsTest {
  @Test
  public void eachModuleNamesItsOwnPackage() {
    assertEquals("com.fenrerix.video", com.fenrerix.video.BuildConfig.APPLICATION_ID);
    assertEquals("top.fenrerix.luban", BuildConfig.APPLICATION_ID);
    assertEquals("wcy.com.overscrolllib", wcy.com.overscrolllib.BuildConfig.APPLICATION_ID);
  }

  @Test
  public void appNameIsPackedUnderItsId() throws Exception {
    assertEquals(0, aapt("package -f -M src/main/AndroidManifest.xml -S src/main/res -F target/res.apk").waitFor());
    // Using the "\\A" delimiter makes next() return the whole output as one token.
    String out = new Scanner(aapt("dump --values resources target/res.apk").getInputStream()).useDelimiter("\\A").next();
    // The id is formatted as zero-padded hex to match the dump, so 42 becomes 0x0000002a.
    String id = String.format("0x%08x", R.string.app_name);
    assertTrue(out, out.matches("(?s).*resource " + id + " top.fenrerix.luban:string/app_name: [^\n]*\n *\\(string16\\) \"Luban\".*"));
  }

  private static Process aapt(String args) throws Exception {
    // The arguments are split on single spaces, so no argument may contain a space. Error output
    // is merged, so failures show up in the assertion message.
    return new ProcessBuilder(("aapt " + args).split(" ")).redirectErrorStream(true).start();
  }
}
