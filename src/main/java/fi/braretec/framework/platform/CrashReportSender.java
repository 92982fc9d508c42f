/*
 * Sends a crash report as XML: it gathers device fields and the stack trace from the report, adds
 * the player, store and device ids when a Game instance exists, and measures the Java heap. The
 * "crash" element gets "device", "mem" and "stack" children, is written to the log, and goes to
 * BackendVerifier only when the game instance exists, with any failure there printed rather than
 * thrown.
 */
package fi.braretec.framework.platform;

import android.content.Context;
import android.util.Log;

import fi.braretec.framework.Game;
import fi.braretec.framework.persistence.BackendVerifier;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.text.DecimalFormat;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public final class CrashReportSender implements ReportSender {
   @Override
   public final void send(Context context, CrashReportData payload) {
      String model = payload.getProperty(ReportField.PHONE_MODEL);
      String brand = payload.getProperty(ReportField.BRAND);
      String product = payload.getProperty(ReportField.PRODUCT);
      String androidVersion = payload.getProperty(ReportField.ANDROID_VERSION);
      String packageName = payload.getProperty(ReportField.PACKAGE_NAME);
      // Ids default to empty strings so the report can still be built before the game exists.
      String playerId = "";
      if (Game.getInstance() != null) {
         playerId = Game.getInstance().getPlayerId();
      }

      String storeName = "";
      String deviceId = "";
      if (Game.getInstance() != null) {
         storeName = Game.getInstance().services.getStoreName();
         deviceId = Game.getInstance().services.getDeviceId();
      }

      String stacktrace = payload.getProperty(ReportField.STACK_TRACE);
      String memAvail = payload.getProperty(ReportField.AVAILABLE_MEM_SIZE);
      String memTotal = payload.getProperty(ReportField.TOTAL_MEM_SIZE);
      // Joins the report's available and total memory, e.g. "1000  / 2000 "; a missing value
      // appears as "null".
      String memInfoString = memAvail + "  / " + memTotal + " ";
      Runtime runtime = Runtime.getRuntime();
      DecimalFormat df = new DecimalFormat("##.#");
      // Heap figures in MiB: with totalMemory 64 MiB and 16 MiB free, used is 48 and free 16;
      // "##.#" formats 12.34 as "12.3" and 48.0 as "48".
      float used = (runtime.totalMemory() - runtime.freeMemory()) / 1024.0F / 1024.0F;
      float free = runtime.freeMemory() / 1024.0F / 1024.0F;
      float max = runtime.maxMemory() / 1024.0F / 1024.0F;
      XmlElement error = FastXMLReader.newElement("crash");
      error.addChildNamed("device")
         .setAttribute("model", model)
         .setAttribute("os", "android " + androidVersion)
         .setAttribute("brand", brand)
         .setAttribute("product", product)
         .setAttribute("package", packageName)
         .setAttribute("uid", deviceId);
      error.addChildNamed("mem").setText(memInfoString).setAttribute("free", df.format(free)).setAttribute("used", df.format(used)).setAttribute("max", df.format(max));
      error.addChildNamed("stack").setText(stacktrace);
      Log.d("crash", error.toString());
      if (Game.getInstance() != null) {
         try {
            BackendVerifier.sendCrashReport(playerId, "android", storeName, error);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
