/*
 * Keeps a small offscreen repeating stream for camera metering. The constructor picks an output
 * resolution for format 34, no larger than VGA area or the preview area, and then builds a session
 * config around a SurfaceTexture-backed surface. createSessionConfig can be run again. Each run
 * replaces surfaceEdge and closeCallback, and it releases the surface and texture once the edge's
 * termination future completes. The nested provider supplies the use-case options that the session
 * config is created for.
 */
package app.camera3;

import accountlist.MultiCallback;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class MeteringRepeatingSurface {
  /**
   * 640 * 480 = 307200 pixels, the upper limit on the chosen area.
   */
  private static final long SIZE_VGA_AREA = 640 * 480;
  public H.M0_2 repeatingRequest;
  public H.p0_2 surfaceEdge;
  public final Size resolution;
  public H.M0_2.c_2 closeCallback;
  public final MultiCallback cameraSession;
  public final MeteringConfigProvider config;

  public final H.M0_2 createSessionConfig() {
    SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    Size size = this.resolution;
    // The texture's buffers take the chosen resolution, so the surface delivers frames of that
    // size.
    surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
    Surface surface = new Surface(surfaceTexture);
    H.M0_2.b_2 createFor = H.M0_2.b_2.d(this.config, size);
    createFor.b.c = 1;
    this.surfaceEdge = new H.p0_2(surface);
    S6.b_2 terminationFuture = L.i_2.e(this.surfaceEdge.e);
    SurfaceReleaseCallback releaseCallback = new SurfaceReleaseCallback(surface, surfaceTexture);
    K.a_2 executor = I3.b_2.e();
    // When the edge terminates, SurfaceReleaseCallback releases the surface and texture on the
    // executor from I3.b_2.e().
    terminationFuture.addListener(new L.i_2.b_2<>(terminationFuture, releaseCallback), executor);
    createFor.b(this.surfaceEdge, E.B_2.d, -1);
    // The previous close callback has b() called before the field is pointed at a new one, which
    // is wired to RepeatingSessionListener so that this config gets rebuilt.
    H.M0_2.c_2 previousCallback = this.closeCallback;
    if (previousCallback != null) {
      previousCallback.b();
    }
    createFor.f = this.closeCallback = new H.M0_2.c_2(new RepeatingSessionListener(this));
    return createFor.c();
  }

  public MeteringRepeatingSurface(y.g_2 characteristics, x.o0_2 displayInfo, MultiCallback cameraSession) {
    B.w_2 sizeQuirks = new B.w_2();
    Size previousSize = null;
    this.closeCallback = null;
    this.config = new MeteringConfigProvider();
    this.cameraSession = cameraSession;
    // These are the camera's supported sizes for output format 34. A null result leads to a 0x0
    // resolution.
    Size[] outputSizes = characteristics.b().a(34);
    Size selectedSize;
    if (outputSizes != null) {
      // On one listed device brand and model, when the quirk object is present, sizes that compare
      // below B.w_2.b are dropped.
      if (sizeQuirks.a != null && "Huawei".equalsIgnoreCase(Build.BRAND) && "mha-l29".equalsIgnoreCase(Build.MODEL)) {
        ArrayList<Size> supportedSizes = new ArrayList<>();
        for (Size candidate : outputSizes) {
          if (B.w_2.c.compare(candidate, B.w_2.b) >= 0) {
            supportedSizes.add(candidate);
          }
        }
        outputSizes = supportedSizes.toArray(new Size[0]);
      }
      // Sorting the list view also sorts the backing array by area
      List<Size> sortedSizes = Arrays.asList(outputSizes);
      Collections.sort(sortedSizes, new SizeAreaComparator());
      Size previewSize = displayInfo.e();
      // Example: a 1920x1080 preview has area 2073600, so the cap is 307200. A 320x240 preview
      // caps at 76800.
      long maxArea = Math.min((long) previewSize.getWidth() * previewSize.getHeight(), SIZE_VGA_AREA);
      // Takes the size matching the area, else the last smaller one before a larger one, else the smallest
      selectedSize = null;
      // With sorted areas 76800, 307200 and 921600, a cap of 307200 stops on the 307200 size. A
      // cap of 200000 returns the 76800 size, because 307200 is larger than the cap.
      for (Size candidate : outputSizes) {
        long area = (long) candidate.getWidth() * candidate.getHeight();
        if (area == maxArea) {
          selectedSize = candidate;
          break;
        }
        if (area > maxArea) {
          selectedSize = previousSize;
          break;
        }
        previousSize = candidate;
      }
      // This is reached when the first size already exceeds the cap, or when every size stays
      // below it. Both cases take the smallest size. An empty array makes get(0) throw.
      if (selectedSize == null) {
        selectedSize = sortedSizes.get(0);
      }
    } else {
      selectedSize = new Size(0, 0);
    }
    this.resolution = selectedSize;
    Objects.toString(this.resolution);
    // Runs last, because createSessionConfig reads resolution and config.
    this.repeatingRequest = createSessionConfig();
  }

  /**
   * Use-case options for metering: the U_2 object under Z0_2.t, input format 34, this class as the
   * target class, and a target name.
   */
  public static final class MeteringConfigProvider implements H.Z0_2<E.F0_2> {
    public final H.w0_2 config;

    public MeteringConfigProvider() {
      H.w0_2 create = H.w0_2.O();
      app.camera3.U_2 captureExecutor = new app.camera3.U_2();
      create.R(H.Z0_2.t, captureExecutor);
      Integer inputFormat = 34;
      create.R(H.m0_2.f, inputFormat);
      create.R(M.l_2.E, MeteringRepeatingSurface.class);
      // The random UUID suffix gives each provider a distinct target name: the canonical class
      // name, a dash, then the UUID.
      String targetName = MeteringRepeatingSurface.class.getCanonicalName() + "-" + UUID.randomUUID();
      create.R(M.l_2.D, targetName);
      this.config = create;
    }

    @Override
    public final H.a1_2.b_2 K() {
      // RepeatingSessionListener passes this same kind when it updates the camera.
      return H.a1_2.b_2.METERING_REPEATING;
    }

    @Override
    public final H.V_2 l() {
      return this.config;
    }
  }
}
