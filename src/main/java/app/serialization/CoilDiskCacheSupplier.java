/*
 * Supplies one of four results by id. Id 1 builds a disk cache sized from free-standing file
 * system totals under a directory named coil3_disk_cache. Ids 0 and 2 return other values, and all
 * remaining ids return the AgreementStatus serializer.
 */
package app.serialization;

import android.os.StatFs;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import agreement3.AgreementStatus;
import app.savings.records.SavingsEvent;

public final class CoilDiskCacheSupplier implements Function0 {
    public final int id;

    public CoilDiskCacheSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new x9.e_2<>(SavingsEvent.SavingsSerializer.INSTANCE);
            case 1: {
                c4.a_2.a_3 diskCacheConfig = new c4.a_2.a_3();
                cr.A_2 diskPathG = cr.m_2.b.g("coil3_disk_cache");
                // The config field b acts as the fraction of the disk to use. A value of zero or
                // below gives a size of 0.
                double d = diskCacheConfig.b;
                long maxSize;
                // Size the cache as a share of the disk, falling back to the minimum when that fails.
                if (d > 0.0d) {
                    try {
                        File file = diskPathG.h();
                        // The result of mkdir is ignored. An existing directory is fine, and
                        // StatFs then reads that path.
                        file.mkdir();
                        String absolutePath = file.getAbsolutePath();
                        StatFs fs = new StatFs(absolutePath);
                        long blockCountLong = fs.getBlockCountLong();
                        // For example, b=0.02 with 4096-byte blocks and 1,000,000 blocks gives
                        // 81,920,000 bytes, which is then clamped into the range c to d from the
                        // config.
                        maxSize = RangesKt.coerceIn((long) (d * (fs.getBlockSizeLong() * blockCountLong)), diskCacheConfig.c, diskCacheConfig.d);
                    } catch (Exception e) {
                        // Covers StatFs or directory failures, and also coerceIn throwing
                        // IllegalArgumentException when c is greater than d.
                        maxSize = diskCacheConfig.c;
                    }
                } else {
                    maxSize = 0L;
                }
                return new c4.e_2(maxSize, diskCacheConfig.a, diskPathG, diskCacheConfig.e);
            }
            case 2:
                return N5.R9_2.l("");
            default:
                return AgreementStatus.Companion.serializer();
        }
    }
}
