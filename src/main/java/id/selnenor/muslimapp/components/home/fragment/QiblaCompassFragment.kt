package id.selnenor.muslimapp.components.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.qibla.listener.HeadingSensor
import id.mukmin.muslimapp.R

/**
 * One compass of the Qibla tab's pager (dial style [allCompass] at the page's position): the dial
 * turns against the device heading so that its north stays north, and the Kaaba hand points at
 * the qibla bearing (degrees from north) the page was made with.
 */
class QiblaCompassFragment : Fragment() {

    private var qiblaAngle = 0f
    private var currentDialDegree = 0f
    private var currentKaabaHandDegree = 0f
    private var headingSensor: HeadingSensor? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qibla_compass, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        qiblaAngle = args.getFloat(ARG_QIBLA_ANGLE)
        // An out-of-range position is clamped, so any page past the last style repeats the last
        // dial style.
        val compass = allCompass[args.getInt(ARG_POSITION).coerceIn(0, allCompass.lastIndex)]
        view.findViewById<AppCompatImageView>(R.id.imageViewCompassDial).setImageResource(compass.dial)
        view.findViewById<AppCompatImageView>(R.id.imageViewKaabaHand).setImageResource(compass.kaabaHand)
        // Before any heading arrives, the dial starts at north and the hand at the qibla bearing,
        // set at once with duration 0.
        currentDialDegree = 0f
        currentKaabaHandDegree = qiblaAngle
        rotate(0f, 0L)
        // A sensor is made per view. Resume and pause start and stop it, and it is dropped with
        // the view.
        headingSensor = HeadingSensor(requireContext()) { rotate(it, 500L) }
    }

    override fun onResume() {
        super.onResume()
        headingSensor?.start()
    }

    override fun onPause() {
        headingSensor?.stop()
        super.onPause()
    }

    override fun onDestroyView() {
        headingSensor = null
        super.onDestroyView()
    }

    // The device top points [bearing] degrees from north: the dial turns by -bearing, and the
    // Kaaba hand by the qibla bearing less the heading (as CompassRotateRunnable does for QiblaActivity).
    private fun rotate(bearing: Float, duration: Long) {
        val view = view ?: return
        // The angles are not wrapped to 0..360. Each step adds the short difference, so an
        // animation never spins the long way round.
        currentDialDegree = nearestTurn(currentDialDegree, -bearing)
        currentKaabaHandDegree = nearestTurn(currentKaabaHandDegree, qiblaAngle - bearing)
        view.findViewById<AppCompatImageView>(R.id.imageViewCompassDial).animate()
            .rotation(currentDialDegree).setDuration(duration).start()
        view.findViewById<AppCompatImageView>(R.id.imageViewKaabaHand).animate()
            .rotation(currentKaabaHandDegree).setDuration(duration).start()
    }

    // The angle equal to [target] (mod 360) closest to [from], so the needle takes the short way.
    private fun nearestTurn(from: Float, target: Float): Float {
        // Kotlin's % keeps the dividend's sign, so adding 540 before the second % brings any
        // difference into -180..179. For example, from 350 to 10 the delta is 20, not -340.
        val delta = ((target - from) % 360f + 540f) % 360f - 180f
        return from + delta
    }

    /** A dial style: the dial face and the Kaaba hand drawn over it. */
    class Compass(@DrawableRes val dial: Int, @DrawableRes val kaabaHand: Int)

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_QIBLA_ANGLE = "qiblaAngle"

        @JvmField
        val allCompass = listOf(
            Compass(R.drawable.qibla_compass_dial_1, R.drawable.qibla_kaaba_hand_1),
            Compass(R.drawable.qibla_compass_dial_2, R.drawable.qibla_kaaba_hand_2),
            Compass(R.drawable.qibla_compass_dial_3, R.drawable.qibla_kaaba_hand_3)
        )

        @JvmStatic
        fun newInstance(position: Int, qiblaAngle: Float) = QiblaCompassFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
                putFloat(ARG_QIBLA_ANGLE, qiblaAngle)
            }
        }
    }
}
