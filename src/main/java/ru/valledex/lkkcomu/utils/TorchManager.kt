/*
 * Keeps the device torch in step with a LiveData flag that screens can observe. It looks up the
 * first camera that reports a flash unit and switches its torch through CameraManager. The flag
 * changes only after the system call succeeds. The torch is switched off when the owner's
 * lifecycle reaches ON_STOP. The flag can be carried across recreation with the Bundle methods.
 */
package ru.valledex.lkkcomu.utils

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.Logger

class TorchManager(context: Context, lifecycleOwner: LifecycleOwner) {

    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Starts false, so the first argument-less enableTorch() call turns the torch on.
     */
    private val torchState = MutableLiveData(false)

    init {
        // The torch is switched off on every ON_STOP, so it does not stay lit while the screen is
        // hidden.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) enableTorch(false)
        })
    }

    fun isTorchOn(): LiveData<Boolean> = torchState

    /**
     * With no argument it toggles: a false or unset state gives true, and true gives false.
     */
    fun enableTorch(enabled: Boolean = torchState.value != true) {
        // On a device with no flash camera, or when the camera list cannot be read, the call does
        // nothing and the state keeps its value.
        val cameraId = findFlashCameraId() ?: return
        try {
            cameraManager.setTorchMode(cameraId, enabled)
            // Set only after setTorchMode returns, so a CameraAccessException leaves the observed
            // state unchanged.
            torchState.value = enabled
        } catch (e: CameraAccessException) {
            Logger.error(e)
        }
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_TORCH_ON, torchState.value == true)
    }

    /**
     * Only the flag is restored; the hardware is not switched here, so the next argument-less
     * enableTorch() toggles from this value.
     */
    fun restoreInstanceState(savedInstanceState: Bundle) {
        torchState.value = savedInstanceState.getBoolean(KEY_TORCH_ON, false)
    }

    /**
     * Returns the first id in the system's order whose FLASH_INFO_AVAILABLE is true, or null when
     * there is none or access fails.
     */
    private fun findFlashCameraId(): String? =
        try {
            cameraManager.cameraIdList.firstOrNull {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            }
        } catch (e: CameraAccessException) {
            Logger.error(e)
            null
        }

    private companion object {
        const val KEY_TORCH_ON = "torch_on"
    }
}
