/*
 * Routes communication audio to a Bluetooth SCO output as soon as one is added. From the added
 * devices it picks the first sink of that type. On API 31 and later it sets that device as the
 * communication device; on earlier versions it starts SCO and turns it on. Additions with no such
 * device leave routing untouched.
 */
package app.meeting2;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

public final class BluetoothScoCallback extends AudioDeviceCallback {
    public final AudioManager audioManager;

    public BluetoothScoCallback(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioDeviceInfo audioDeviceInfo;
        int i = 0;
        int length = addedDevices.length;
        // Linear scan for the first matching device. audioDeviceInfo stays null if none matches,
        // for example when only a wired headset is added.
        while (true) {
            if (i >= length) {
                audioDeviceInfo = null;
                break;
            }
            audioDeviceInfo = addedDevices[i];
            AudioDeviceInfo candidate = audioDeviceInfo;
            boolean skip = false;
            // 7 is AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            if (!candidate.isSink() || candidate.getType() != 7) {
                skip = true;
            }
            if (!skip) {
                break;
            }
            i++;
        }
        final AudioDeviceInfo scoDevice = audioDeviceInfo;
        if (scoDevice != null) {
            if (Build.VERSION.SDK_INT >= 31) { // API 31
                this.audioManager.setCommunicationDevice(scoDevice);
            } else {
                AudioManager manager = this.audioManager;
                manager.startBluetoothSco();
                manager.setBluetoothScoOn(true);
            }
        }
        // The base handler still runs whether or not a device was chosen.
        super.onAudioDevicesAdded(addedDevices);
    }
}
