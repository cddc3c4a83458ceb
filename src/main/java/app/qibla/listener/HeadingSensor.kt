/*
 * Registers for the rotation-vector sensor when the device has one, and otherwise for the
 * accelerometer and the magnetometer. Each reading becomes a rotation matrix, then an azimuth,
 * which is sent to the callback in degrees. The matrix and orientation arrays are reused between
 * events. In the fallback case both readings are kept, and no heading is sent until each has
 * arrived at least once. stop unregisters every sensor at once.
 */
package app.qibla.listener

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The device's compass heading: degrees clockwise from north (0..360) of the device's top, from
 * its rotation-vector sensor, or from its accelerometer and magnetometer where it has none.
 * Each new heading goes to [onHeading]; [start] and [stop] follow the screen's resume and pause.
 */
class HeadingSensor(context: Context, private val onHeading: (Float) -> Unit) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    /**
     * Latest accelerometer and magnetometer values; while either is null, rotationFromGravity
     * returns false and no heading is sent.
     */
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    fun start() {
        val rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (rotationVector != null) {
            sensorManager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_UI)
        } else {
            // If only one of the two exists, its events alone never give a heading, because
            // rotationFromGravity needs both.
            for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) {
                sensorManager.getDefaultSensor(type)?.let {
                    sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
                }
            }
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor?.type) {
            Sensor.TYPE_ROTATION_VECTOR -> SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
            Sensor.TYPE_ACCELEROMETER -> {
                // Copied, because the event's array is not kept for use after the callback.
                gravity = event.values.clone()
                if (!rotationFromGravity()) return
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                geomagnetic = event.values.clone()
                // A magnetometer event recomputes the matrix with the last gravity reading, so
                // updates come at the rate of either sensor.
                if (!rotationFromGravity()) return
            }
            else -> return
        }
        // orientation[0] is the azimuth in radians, from -π to π.
        SensorManager.getOrientation(rotationMatrix, orientation)
        // Adding 360 and taking the remainder moves negative angles into 0..360: -90° becomes
        // 270°, and 45° stays 45°.
        onHeading(((Math.toDegrees(orientation[0].toDouble()) + 360.0) % 360.0).toFloat())
    }

    private fun rotationFromGravity(): Boolean {
        val g = gravity ?: return false
        val m = geomagnetic ?: return false
        // False when the two readings give no usable matrix; the event then sends no heading.
        return SensorManager.getRotationMatrix(rotationMatrix, null, g, m)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
