/*
 * Shows the bearing from the device's position to the Kaaba on a small map and a swipeable compass
 * pager. On each resume it requests location permission and takes one fix from the fused location
 * provider. That fix triggers getMapAsync, which leads to onMapReady and then, once tiles load,
 * setupMap followed by computeHeadingAndStartPolylineAnim, which draws an animated dashed line
 * toward Makkah and builds the compass pager. Whether currentLocation is initialized is the shared
 * signal for "position known". switchMapMode toggles between a collapsed and an expanded map, and
 * onPause cancels the running height animators.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import app.util.dpToPx
import app.util.hide
import app.util.show
import app.download.AppConstants.MAKKAH_LOCATION
import app.download.LocationChecker
import app.ui.pager.QiblaCompassPagerAdapter

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.card.MaterialCardView
import com.google.maps.android.SphericalUtil

import id.selnenor.muslimapp.model.sharedpreferences.QiblaSetting
import id.mukmin.muslimapp.R

import kotlin.math.roundToInt

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class QiblaFragment : Fragment(), OnMapReadyCallback {

    /**
     * Set true after the first pager setup, so a later polyline animation does not rebuild the
     * pager; onResume rebuilds it regardless of this flag.
     */
    private var compassAdapterShown = false
    private lateinit var qiblaCompassPagerAdapter: QiblaCompassPagerAdapter
    /**
     * Replaced by a fresh instance in onViewCreated when a location is already known; either way
     * it is placed into qiblaFrameMap there.
     */
    private var mapFragment: SupportMapFragment = SupportMapFragment()
    private var locationHelper: LocationChecker? = null
    /**
     * True while the map card is expanded with gestures enabled. It flips only in onAnimationEnd,
     * so a second tap during the one-second resize runs the same branch again.
     */
    private var inFullMapMode: Boolean = false
    /**
     * Set in onMapReady and never reset here; onResume uses it to tell whether a map and a
     * location already exist.
     */
    private var mapReady: Boolean = false
    /**
     * Bearing in degrees from currentLocation to MAKKAH_LOCATION, as returned by computeHeading in
     * the range -180 to 180; it is passed to the pager adapter when the adapter is built.
     */
    private var heading: Float = 0.0f
    /**
     * Holds only the map-card height animators, so onPause can cancel them; the polyline animator
     * is not stored here.
     */
    private var animatorList = mutableListOf<ValueAnimator>()
    /**
     * Pin shown only in expanded mode; it is removed when the map collapses.
     */
    private var markerLocator: Marker? = null
    /**
     * Assigned only in the location callback, and the callback ignores later fixes once it is set.
     * getMapAsync is called only after this is set, so code reached from onMapReady may read it.
     */
    private lateinit var currentLocation: LatLng
    private var indexQiblaCompassPagerAdapter: Int = 0
    private var map: GoogleMap? = null
    private lateinit var endCap: CustomCap
    private var dashedPolyline: Polyline? = null
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    /**
     * Forwards to the two-argument overload, which runs initRefreshLocation on grant or one of the
     * denial handlers otherwise.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qibla, container, false)
    }

    /**
     * Must run before computeHeadingAndStartPolylineAnim, because that method reads the lateinit
     * endCap set here. Both markers are decoded and scaled to 50x50 pixels.
     */
    private fun setupMap() {

        Log.d("QIBLA", "SETUP MAP")


        // Setup marker current location
        map?.addMarker(
            MarkerOptions().apply {
                // Centres the icon on the coordinate rather than placing its bottom edge there.
                anchor(0.5f, 0.5f)
                position(currentLocation)
                icon(
                    BitmapDescriptorFactory.fromBitmap(
                        Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.my_position_marker
                            ), 50, 50, false
                        )
                    )
                )
            }
        )

        // Setup marker kaaba
        map?.addMarker(
            MarkerOptions().apply {
                anchor(0.5f, 0.5f)
                position(MAKKAH_LOCATION)
                icon(
                    BitmapDescriptorFactory.fromBitmap(
                        Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.kaaba_marker
                            ), 50, 50, false
                        )
                    )
                )
            }
        )

        // Arrow bitmap drawn at the end of the dashed polyline, so the animated line ends in an
        // arrowhead.
        endCap = CustomCap(
            BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        resources, R.drawable.polyline_arrow
                    ), 50, 50, false
                )
            )
        )

        // Keeps the small embedded map static; switchMapMode re-enables gestures when the map is
        // expanded.
        map?.uiSettings?.setAllGesturesEnabled(false)
        map?.uiSettings?.setMapToolbarEnabled(false)
        // Returning true consumes the marker click, so the map's default click behaviour is
        // skipped.
        map?.setOnMarkerClickListener {
            true
        }
    }

    /**
     * Takes the map frame's pixel size so the camera can fit both points. Padding is a tenth of
     * the shorter side, so a 1000x600 frame gets 60 px.
     */
    private fun computeHeadingAndStartPolylineAnim(width: Int, height: Int) {

        Log.d("QIBLA", "COMPUTE HEADING")

        heading = SphericalUtil.computeHeading(currentLocation, MAKKAH_LOCATION).toFloat()
        // Fills the title with the normalized bearing as soon as it is known.
        setHeading(heading)

        val builder = LatLngBounds.Builder()
        builder.include(MAKKAH_LOCATION)
        builder.include(currentLocation)

        // define padding
        val padding = if (width < height) width / 10 else height / 10

        // instantiate camera update
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            builder.build(), width, height, padding
        )

        // Needs explicit width and height because it runs from the map-loaded callback, with sizes
        // read from the frame view.
        map?.moveCamera(cameraUpdate)

        // Starts with two identical points so the line exists before any growth; the animator then
        // appends points to it.
        dashedPolyline = map?.addPolyline(
            PolylineOptions().apply {
                pattern(PATTERN_POLYGON_ALPHA)
                color(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                endCap(this@QiblaFragment.endCap)
                add(currentLocation, currentLocation)
            }
        )

        // Over 2 seconds with linear timing, each frame appends the geodesic point at
        // animatedFraction of the way to Makkah. The number of points depends on how many frames
        // run. Points are added only up to fraction 0.96, so the line stops short of the Kaaba
        // marker.
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 2_000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val a = it.animatedFraction.toDouble()
            val currentPosition = currentLocation
            val nextPosition = SphericalUtil.interpolate(currentPosition, MAKKAH_LOCATION, a)
            if (a <= 0.96) {
                dashedPolyline?.apply {
                    // Reads the current point list, appends to it and assigns it back, since
                    // appending alone does not redraw the line.
                    points = points?.apply {
                        add(nextPosition)
                    }
                }
            }
        }
        animator.start()

        if (!compassAdapterShown)
            setCompassPagerAdapter()
    }

    /**
     * A saved index outside 0..2 is ignored and the current index kept. A new adapter is built
     * each call, so the pages receive the latest heading.
     */
    private fun setCompassPagerAdapter() {

        val savedCompassIdx = QiblaSetting.compassIndex
        if (savedCompassIdx in 0..2) {
            indexQiblaCompassPagerAdapter = savedCompassIdx
        }

        qiblaCompassPagerAdapter =
            QiblaCompassPagerAdapter(childFragmentManager, heading)
        // The non-null assertions throw if the fragment has no view when this runs.
        view?.findViewById<ViewPager>(R.id.qiblaCompassViewPager)!!.adapter =
            qiblaCompassPagerAdapter

        view?.findViewById<ViewPager>(R.id.qiblaCompassViewPager)!!
            .setCurrentItem(indexQiblaCompassPagerAdapter)

        // Clearing first keeps repeated calls, such as one from each onResume, from stacking
        // duplicate listeners.
        view?.findViewById<ViewPager>(R.id.qiblaCompassViewPager)!!.clearOnPageChangeListeners()
        view?.findViewById<ViewPager>(R.id.qiblaCompassViewPager)!!.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {

                    // Positions outside the compass list are ignored; valid ones are persisted, so
                    // the next setup reopens the same compass.
                    if (position >= 0 && position <= QiblaCompassFragment.allCompass.lastIndex) {
                        indexQiblaCompassPagerAdapter = position
                        QiblaSetting.compassIndex = indexQiblaCompassPagerAdapter
                        updateIndicator(indexQiblaCompassPagerAdapter)
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            }
        )

        updateIndicator(indexQiblaCompassPagerAdapter)

        compassAdapterShown = true

    }

    /**
     * Normalizes the signed bearing to 0..359. For example, -45.4 rounds to -45, then (-45 + 360)
     * % 360 = 315; 120.6 rounds to 121, then 481 % 360 = 121.
     */
    private fun setHeading(azimuth: Float) {
        val text = StringBuilder()
        text.append(getString(R.string.arah_kiblat_title))
        text.append(": ")
        text.append(((azimuth.roundToInt() + 360) % 360).toString())
        text.append("°")
        view?.findViewById<AppCompatTextView>(R.id.qiblaTvTitle)?.text = text.toString()
    }

    /**
     * Denial and "never ask again" both end in finishPage, so the screen never stays open without
     * location.
     */
    @OnPermissionDenied(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
    fun onFineLocationDenied() {
        finishPage()
    }

    @OnNeverAskAgain(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
    fun onFineLocationNeverAskAgain() {
        finishPage()
    }

    /**
     * Shows the reason, then leaves the screen after 500 ms. Back is pressed only if the fragment
     * is still resumed, so nothing happens if the user has already left.
     */
    private fun finishPage() {
        val toast =
            Toast.makeText(
                requireContext(),
                this.getString(R.string.tidak_mendapat_izin_lokasi),
                Toast.LENGTH_LONG
            )
        toast.show()

        // finish the activity after a short delay
        Handler().postDelayed({
            if (isResumed) requireActivity().onBackPressed()
        }, 500)
    }

    /**
     * The non-null assertion throws if the map arrives null. Setup waits for the loaded callback,
     * so the frame has been laid out and its size can be used for the bounds camera update.
     */
    override fun onMapReady(map: GoogleMap?) {
        mapReady = true
        this.map = map
        map!!.setOnMapLoadedCallback {

            Log.d("QIBLA", "ON MAP LOAD")

            // Setup map
            setupMap()

            view?.findViewById<FrameLayout>(R.id.qiblaFrameMap)
                ?.let {
                    computeHeadingAndStartPolylineAnim(it.width, it.height)
                }

        }
    }

    /**
     * Any existing location is reused by creating a new map fragment that requests the map at
     * once; otherwise the location callback requests it later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context? = requireContext()
        locationHelper = context?.let {
            LocationChecker(it)
        }

        locationHelper?.cancelListener = object : LocationChecker.CancelListener {
            override fun onCancel() {
                finishPage()
            }
        }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Reached when the view is recreated after a fix was already obtained.
        if (::currentLocation.isInitialized) {
            mapFragment = SupportMapFragment()
            mapFragment.getMapAsync(this)
        }

        val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.qiblaFrameMap, mapFragment)
        fragmentTransaction.commit()

        // Until a heading is computed, the title says a location is being searched for.
        if (!::currentLocation.isInitialized) {
            view.findViewById<AppCompatTextView>(R.id.qiblaTvTitle)?.let {
                it.text = getString(R.string.sedang_mencari_lokasi)
            }
        }

        view.findViewById<ImageView>(R.id.qiblaIvMap)?.apply {
            setOnClickListener {
                switchMapMode()
            }
        }
    }

    /**
     * Does nothing but warn while no fix exists. Each branch animates the card height over one
     * second, toggles gestures, and moves the camera.
     */
    private fun switchMapMode() {
        if (!::currentLocation.isInitialized) {
            Toast.makeText(
                context,
                getString(R.string.sedang_mencari_lokasi),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        if (inFullMapMode) {

            // set all map component to false
            map?.uiSettings?.setAllGesturesEnabled(false)
            map?.uiSettings?.setMapToolbarEnabled(false)

            val mapWrapper = view?.findViewById<MaterialCardView>(R.id.qiblaMapContainer)!!
            val params = mapWrapper.layoutParams

            // Collapses the card back to 160 dp, starting from its current height.
            val anim = ValueAnimator.ofInt(params.height, 160.dpToPx)
            anim.addUpdateListener { valueAnimator ->
                params.height = valueAnimator.animatedValue as Int
                view?.findViewById<MaterialCardView>(R.id.qiblaMapContainer)?.layoutParams = params
            }

            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<AppCompatImageView>(R.id.qiblaIvMap)
                        ?.setImageResource(
                            R.drawable.ic_action_map
                        )
                    view?.findViewById<ViewPager>(R.id.qiblaCompassViewPager)?.show()

                    // show indicator
                    view?.findViewById<LinearLayoutCompat>(R.id.qiblaCompassIndicators)?.show()

                    inFullMapMode = false
                }
            })

            anim.duration = 1000
            anim.start()

            animatorList.add(anim)

            // Frames both points using the whole screen width minus 32 dp and the full screen
            // height, not the card size.
            val builder = LatLngBounds.Builder()
            builder.include(MAKKAH_LOCATION)
            builder.include(currentLocation)

            val bounds: LatLngBounds = builder.build()

            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val width = metrics.widthPixels - 32.dpToPx
            val height = metrics.heightPixels
            // For example, a 1048x2000 px size gives a padding of 104 px.
            val padding = if (width < height) width / 10 else height / 10
            markerLocator?.remove()

            val cu: CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
            // The zoom-out is issued first and the bounds animation last, so the camera settles on
            // the bounds framing.
            map?.animateCamera(
                try {
                    CameraUpdateFactory.zoomTo(1F)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            )
            map?.animateCamera(cu)

        } else {
            // set all map component
            map?.uiSettings?.setAllGesturesEnabled(true)
            map?.uiSettings?.setMapToolbarEnabled(true)

            val mapWrapper = view?.findViewById<MaterialCardView>(R.id.qiblaMapContainer)!!
            val params = mapWrapper.layoutParams

            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // Expanded height is the screen height minus 90 dp.
            val heights = metrics.heightPixels - 90.dpToPx

            val anim = ValueAnimator.ofInt(params.height, heights)
            anim.addUpdateListener { valueAnimator ->
                params.height = valueAnimator.animatedValue as Int
                view?.findViewById<MaterialCardView>(R.id.qiblaMapContainer)?.layoutParams = params
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<AppCompatImageView>(R.id.qiblaIvMap)?.setImageResource(
                        R.drawable.ic_map_locator
                    )
                    view?.findViewById<ViewPager>(R.id.qiblaCompassViewPager)?.hide()

                    // hide indicator
                    view?.findViewById<LinearLayoutCompat>(R.id.qiblaCompassIndicators)?.hide()

                    inFullMapMode = true
                }
            })
            anim.duration = 1000
            anim.start()

            animatorList.add(anim)

            val markerLocatorIcon = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(this.resources, R.drawable.ic_pin_locator)
            )
            if (::currentLocation.isInitialized) {
                markerLocator = map?.addMarker(
                    MarkerOptions().apply {
                        anchor(0.5f, 0.4f)
                        position(currentLocation)
                        icon(markerLocatorIcon)
                    }
                )
            }

            // Zoom 40 is above any map's maximum zoom; the map clamps it to the highest level
            // available.
            val cu: CameraUpdate = CameraUpdateFactory.newLatLngZoom(
                currentLocation,
                40f
            )
            map?.animateCamera(cu)

        }
    }

    /**
     * Positions other than 0, 1 or 2 leave all three dots unchanged; the non-null assertions throw
     * if the view is gone.
     */
    private fun updateIndicator(position: Int) {
        val indicator1 = view?.findViewById<AppCompatImageView>(R.id.qiblaCompassViewPagerIndicator1)
        val indicator2 = view?.findViewById<AppCompatImageView>(R.id.qiblaCompassViewPagerIndicator2)
        val indicator3 = view?.findViewById<AppCompatImageView>(R.id.qiblaCompassViewPagerIndicator3)

        when (position) {
            0 -> {
                indicator1!!.setImageResource(R.drawable.indicator_selected)
                indicator2!!.setImageResource(R.drawable.indicator_unselected)
                indicator3!!.setImageResource(R.drawable.indicator_unselected)
            }
            1 -> {
                indicator1!!.setImageResource(R.drawable.indicator_unselected)
                indicator2!!.setImageResource(R.drawable.indicator_selected)
                indicator3!!.setImageResource(R.drawable.indicator_unselected)
            }
            2 -> {
                indicator1!!.setImageResource(R.drawable.indicator_unselected)
                indicator2!!.setImageResource(R.drawable.indicator_unselected)
                indicator3!!.setImageResource(R.drawable.indicator_selected)
            }
        }
    }

    /**
     * A fix is requested on every resume through the permission check. If the map is already
     * ready, inFullMapMode is forced true so switchMapMode collapses the map, and the heading and
     * pager are rebuilt; mapReady implies currentLocation is set.
     */
    override fun onResume() {
        super.onResume()

        initRefreshLocationWithPermissionCheck()

        if (mapReady) {
            inFullMapMode = true
            switchMapMode()
            heading = SphericalUtil.computeHeading(currentLocation, MAKKAH_LOCATION).toFloat()
            setCompassPagerAdapter()
            setHeading(heading)
        }
    }



    /**
     * Cancels the height animators so their update listeners stop changing the layout while the
     * fragment is not visible, then empties the list.
     */
    override fun onPause() {
        super.onPause()

        animatorList.apply {
            forEach {
                it.cancel()
            }
            clear()
        }

    }

    /**
     * Asks for at most 2 high-accuracy updates about 300 ms apart. A null looper delivers
     * callbacks on the calling thread's looper.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
    fun getLastLocation() {
        val request = LocationRequest()
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        request.setNumUpdates(2)
        request.setInterval(300L)

        fusedLocationProviderClient.requestLocationUpdates(
            request,
            object : LocationCallback() {
                override fun onLocationResult(location: LocationResult?) {
                    super.onLocationResult(location)

                    // Once a fix exists, later results are dropped, so the map is requested only
                    // once per fragment instance.
                    if (this@QiblaFragment::currentLocation.isInitialized) {
                        return
                    }

                    location ?: return

                    location.locations[0] ?: return

                    currentLocation = LatLng(
                        location.locations[0].latitude,
                        location.locations[0].longitude
                    )

                    // Each map request leads to onMapReady, and through it to setupMap and the
                    // polyline animation.
                    mapFragment.getMapAsync(this@QiblaFragment)

                    // Stops updates after the first usable fix instead of waiting for the second
                    // allowed update.
                    fusedLocationProviderClient.removeLocationUpdates(this)
                }
            },
            null
        )
    }

    /**
     * Runs only with permission. When location services are off, it asks the user to enable them;
     * cancelling that prompt ends in finishPage through the listener set in onViewCreated.
     */
    @NeedsPermission(value = [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION])
    fun initRefreshLocation() {
        if (locationHelper!!.isLocationEnabled()) {
            getLastLocation()
        } else
            locationHelper!!.promptLocationSettings()
    }

    companion object {

        /**
         * Gap and dash are both 20 px, and the pattern begins with a gap.
         */
        private const val PATTERN_GAP_LENGTH_PX = 20.0F
        private const val PATTERN_DASH_LENGTH_PX = 20.0F
        private val DASH: Dash = Dash(PATTERN_DASH_LENGTH_PX)
        private val GAP: Gap = Gap(PATTERN_GAP_LENGTH_PX)
        private val PATTERN_POLYGON_ALPHA: List<PatternItem> =
            listOf(GAP, DASH)

        /**
         * Supplies an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance() =
            QiblaFragment().apply {
                arguments = Bundle()
            }
    }
}
