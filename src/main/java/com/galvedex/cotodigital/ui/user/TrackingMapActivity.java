/*
 * Shows a live route on a map from a tracked GPS position to a destination point and refreshes it
 * every 8 seconds. getMapRoute asks the app service for the tracking record, then DrawMapTask
 * fetches driving directions as XML off the main thread. getDirection puts distance, duration and
 * summary into the text views and expands each step into points, which drawPrimaryLinePath draws
 * as a line with markers. The runnableCanRun flag and the handler and runnable fields are shared
 * by getMapRoute, onStop and onResume to stop and restart the loop.
 */
package com.galvedex.cotodigital.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.Retrofit.RetroClientAppService;
import com.galvedex.cotodigital.helper.Retrofit.ServiceAppService;
import com.galvedex.cotodigital.model.tracking_map.DtoTrackingMap;
import com.galvedex.cotodigital.model.tracking_map.DtoTrackingShared;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TrackingMapActivity extends FragmentActivity {

    private GoogleMap mMapRoutes;
    public static final int REQUEST_LOCATION = 1;
    private Polyline polyline;
    private Marker markerFrom;
    /**
     * Set once the location permission has been requested, so a later map-ready callback does not
     * prompt again.
     */
    private boolean mpermissionrequest = false;
    private Boolean runnableCanRun;
    /**
     * True until the first route has been drawn; only that draw adds the destination marker and
     * fits the camera, so later refreshes keep the current zoom.
     */
    private Boolean firstTime = true;
    private Boolean comesNotification = false;

    public static final String ARG_TRACKING_SHARED_ID = "arg_tracking_id";
    public static final String ARG_COMES_NOTIFICATION = "arg_comes_notification";
    public static final String ARG_CASE_ID = "arg_case_id";

    private ServiceAppService serviceAppService;
    private String trackingSharedId;
    private String caseId;
    private SupportMapFragment mapRoutes;
    private Runnable runnable;
    private Handler handler;

    private TextView tvDuration;
    private TextView tvAddress;
    private TextView tvDistance;
    private RelativeLayout rlOverlay;



    @Override
    public void startActivity(Intent intent) {
        // Each startActivity(Intent) call from here finishes this screen first, so the tracking
        // screen is not left underneath.
        finish();
        super.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_map);

        trackingSharedId = getIntent().getStringExtra(ARG_TRACKING_SHARED_ID);
        // A missing flag counts as coming from a notification, which makes back lead to the splash
        // screen instead of the chat.
        comesNotification = getIntent().getBooleanExtra(ARG_COMES_NOTIFICATION, true);
        caseId = getIntent().getStringExtra(ARG_CASE_ID);
        runnableCanRun = true;
        ActivitiesDataQueue.getInstance().limpiarActivityQue();

        mapRoutes = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapRoutes);
        tvDuration = findViewById(R.id.tv_duration);
        tvAddress = findViewById(R.id.tv_address);
        tvDistance = findViewById(R.id.tv_distance);
        rlOverlay = findViewById(R.id.rl_overlay);

        // The map loads asynchronously; until onMapReady stores it, mMapRoutes is null and
        // drawPrimaryLinePath draws nothing. Location display and zoom controls are enabled only
        // when fine location is already granted; otherwise the permission is requested once and
        // the map stays without them.
        mapRoutes.getMapAsync( new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMapRoutes) {
                TrackingMapActivity.this.mMapRoutes = mMapRoutes;
                if (ContextCompat.checkSelfPermission(TrackingMapActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    TrackingMapActivity.this.mMapRoutes.setMyLocationEnabled(true);
                    TrackingMapActivity.this.mMapRoutes.getUiSettings().setZoomControlsEnabled(true);
                    TrackingMapActivity.this.mMapRoutes.getUiSettings().setMapToolbarEnabled(false);
                }
                else {
                    if (!mpermissionrequest) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_LOCATION);
                        mpermissionrequest = true;
                    }
                }
            }
        });
        // Polling starts right away, independently of the map being ready; a result that arrives
        // before the map exists still fills the text views but is not drawn.
        getMapRoute();
    }

    public Document getDocument(LatLng start, LatLng end) {
        // Builds a request for the driving route between the two points in metric units; the base
        // address can be replaced through the cotodigital.googleApisUrl system property.
        String url=System.getProperty("cotodigital.googleApisUrl", "https://maps.googleapis.com") + "/maps/api/directions/xml?" +
                "origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=driving&key=YOUR_GOOGLE_MAPS_API_KEY";

        try {
            HttpClient   client = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(url);
            // This is a blocking network call, so it must not run on the main thread; DrawMapTask
            // calls it from doInBackground.
            HttpResponse response = client.execute(httpPost, localContext);
            InputStream in = response.getEntity().getContent();
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(in);
            return doc;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in the request or the XML parsing is printed and yields null; getDirection
        // then fails on the null document and returns null as well.
        return null;
    }

    /**
     * Reads the first leg's distance and duration text and the route summary into the three text
     * views, then returns each step's start point, its decoded polyline points and its end point
     * in order. Because it touches views it runs on the main thread from onPostExecute. Any
     * missing element or parse error lands in the empty catch and returns null.
     */
    public ArrayList<LatLng> getDirection(Document doc) {

        NodeList nlSteps;
        NodeList nlLegs;
        ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();

        try {
            nlSteps = doc.getElementsByTagName("step");
            nlLegs = doc.getElementsByTagName("leg");

            NodeList node = nlLegs.item(0).getChildNodes();
            NodeList nodeDistance = node.item(getNodeIndex(nlLegs.item(0).getChildNodes(), "distance")).getChildNodes();
            // The value is taken positionally as the child at index 3 of the distance element, so
            // the result depends on the exact child layout of the response, whitespace text nodes
            // included.
            NodeList nodeDistanceValue = nodeDistance.item(3).getChildNodes();

            String distance = nodeDistanceValue.item(0).getNodeValue();


            node = nlLegs.item(0).getChildNodes();
            NodeList nodeDuration = node.item(getNodeIndex(nlLegs.item(0).getChildNodes(), "duration")).getChildNodes();
            NodeList nodeDurationValue = nodeDuration.item(3).getChildNodes();

            String duration = nodeDurationValue.item(0).getNodeValue();
            // Only the literal substring mins is replaced, so 12 mins becomes 12 minutos while
            // other units stay as received.
            String translatedDuration = duration.replace("mins", "minutos");

            node = doc.getElementsByTagName("summary");
            // Each occurrence of the substring and in the summary text becomes y.
            String summary = node.item(0).getChildNodes().item(0).getNodeValue()
                    .replace("and", "y");

            tvDuration.setText(translatedDuration);
            tvAddress.setText(summary);
            tvDistance.setText(distance);

            // Points are appended as start, decoded polyline, end for each step, so neighbouring
            // steps repeat their shared boundary point. The first entry is the route origin and
            // the last is the destination, which drawPrimaryLinePath uses for its markers.
            if (nlSteps.getLength() > 0)
                for (int i = 0; i < nlSteps.getLength(); i++) {
                    Node nodeStep = nlSteps.item(i);
                    NodeList stepChilds = nodeStep.getChildNodes();

                    Node nodeStartLocation = stepChilds.item(getNodeIndex(stepChilds, "start_location"));
                    NodeList locStartChilds = nodeStartLocation.getChildNodes();
                    Node nodeStartLat = locStartChilds.item(getNodeIndex(locStartChilds, "lat"));
                    Double stepStartLat = Double.parseDouble(nodeStartLat.getTextContent());
                    Node nodeStartLng = locStartChilds.item(getNodeIndex(locStartChilds, "lng"));
                    Double stepStartLng = Double.parseDouble(nodeStartLng.getTextContent());
                    LatLng stepStartLatLng = new LatLng(stepStartLat, stepStartLng);
                    listGeopoints.add(stepStartLatLng);

                    Node nodePolyLine = stepChilds.item(getNodeIndex(stepChilds, "polyline"));
                    NodeList polyLineChilds = nodePolyLine.getChildNodes();
                    Node nodePoints = polyLineChilds.item(getNodeIndex(polyLineChilds, "points"));
                    ArrayList<LatLng> alternatePoints = decodePoly(nodePoints.getTextContent());

                    for(int j = 0 ; j < alternatePoints.size();j++) {
                        Double latPoliline = alternatePoints.get(j).latitude;
                        Double lngPolyline = alternatePoints.get(j).longitude;
                        LatLng positionPolyline = new LatLng(latPoliline,lngPolyline);
                        listGeopoints.add(positionPolyline);
                    }

                    Node nodeEndLocation = stepChilds.item(getNodeIndex(stepChilds,"end_location"));
                    NodeList locEndChilds = nodeEndLocation.getChildNodes();
                    Node nodeEndLat = locEndChilds.item(getNodeIndex(locEndChilds,"lat"));
                    Double stepEndLat = Double.parseDouble(nodeEndLat.getTextContent());
                    Node nodeEndLng = locEndChilds.item(getNodeIndex(locEndChilds,"lng"));
                    Double stepEndLng = Double.parseDouble(nodeEndLng.getTextContent());
                    LatLng stepEndLatLng = new LatLng(stepEndLat, stepEndLng);
                    listGeopoints.add(stepEndLatLng);
                }

            return listGeopoints;
        } catch (Exception e) { }
        return null;
    }

    /**
     * Decodes the encoded polyline format: each value is built from 5-bit chunks taken from
     * characters offset by 63, and a chunk of 0x20 or more means another chunk follows. The lowest
     * bit of the assembled result marks a negative value, and latitude and longitude are deltas
     * added to running totals. Example: a result of 3 is odd, so the delta is ~(3 >> 1) = -2,
     * while a result of 4 gives +2. Totals are divided by 100000, so 3850000 becomes 38.5 degrees.
     */
    private ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int latitude = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            latitude += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            LatLng position = new LatLng((double) latitude / 100000, (double) lng / 100000);
            listGeopoints.add(position);
        }
        return listGeopoints;
    }

    /**
     * Returns the position of the first child with that tag name, or -1 when none matches; callers
     * pass the result straight to item(), which yields null for -1, so a missing tag becomes a
     * NullPointerException in getDirection.
     */
    private int getNodeIndex(NodeList nl, String nodename) {
        for(int i = 0 ; i < nl.getLength() ; i++) {
            if(nl.item(i).getNodeName().equals(nodename))
                return i;
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the next screen is started without animation: the
        // splash screen when opened from a notification, otherwise the chat for the stored case
        // id.
        Intent intent;
        if (comesNotification) {
            intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }
        else {
            intent = new Intent(this, ChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(ChatActivity.ARG_CASE_ID, caseId);
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the 8-second polling loop; onResume restarts it when the activity comes back.
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
            runnableCanRun = false;
        }
    }

    /**
     * Each call replaces handler and runnable with new instances and, while runnableCanRun is
     * true, schedules itself again in 8000 ms; onStop can therefore only cancel the latest
     * runnable. The request runs on a new thread and its result arrives on the main thread. Only a
     * non-null response without the error flag shows the overlay and starts a DrawMapTask from the
     * tracked GPS position to the destination point; a failure has no effect and the next
     * scheduled call tries again.
     */
    public void getMapRoute() {

        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                getMapRoute();
            }
        };
        if (runnableCanRun)
            handler.postDelayed(runnable, 8000);

        RetroClientAppService.getService();
        getServiceAppService().trackingSharedOnline(trackingSharedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<DtoTrackingMap>() {
                    @Override
                    public void accept(@NonNull DtoTrackingMap dtoTrackingMap) throws Exception {
                        if (dtoTrackingMap != null && !dtoTrackingMap.getError()) {
                            rlOverlay.setVisibility(View.VISIBLE);
                            DtoTrackingShared trackingShared = dtoTrackingMap.getTrackingShared();
                            LatLng start = new LatLng(trackingShared.getGpsLatitude(), trackingShared.getGpsLongitude());
                            LatLng end = new LatLng(trackingShared.getPoiLatitude(), trackingShared.getPoiLongitude());
                            new DrawMapTask().execute(start, end);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.toString();
                    }
                });
    }

    /**
     * Replaces the previous route line and moves the origin marker to the first point. It returns
     * early while the map is not ready; with a null list it returns after removing the old line,
     * leaving no route shown until the next successful refresh.
     */
    private void drawPrimaryLinePath(ArrayList<LatLng> listLocations )
    {
        if(mMapRoutes == null)
        {
            return;
        }

        if(polyline != null)
            polyline.remove();

        LatLng cordtraking;
        PolylineOptions polylineOpt = new PolylineOptions();

        polylineOpt.color(Color.parseColor("#CC0000FF"));
        polylineOpt.width(5);
        polylineOpt.visible(true);

        if (listLocations == null) {
            return;
        }

        for (LatLng latLng : listLocations)
        {
            polylineOpt.add(new LatLng(latLng.latitude, latLng.longitude));
        }

        polyline = mMapRoutes.addPolyline(polylineOpt);

        if (markerFrom != null)
            markerFrom.remove();

        // The first point is the tracked position, because getDirection starts the list with the
        // first step's start location.
        cordtraking = new LatLng(listLocations.get(0).latitude, listLocations.get(0).longitude);
        MarkerOptions optionsFrom = new MarkerOptions().position(cordtraking);
        optionsFrom.title("Desde");
        optionsFrom.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapacamion_90x90));
        markerFrom = mMapRoutes.addMarker(optionsFrom);

        if (firstTime) {
            cordtraking = new LatLng(listLocations.get(listLocations.size()-1).latitude, listLocations.get(listLocations.size()-1).longitude);
            MarkerOptions optionsTo = new MarkerOptions().position(cordtraking);
            optionsTo.title("Hasta");
            optionsTo.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapadire_90x90));
            Marker markerTo = mMapRoutes.addMarker(optionsTo);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(markerFrom.getPosition());
            builder.include(markerTo.getPosition());
            LatLngBounds bounds = builder.build();
            // A padding of 100 pixels keeps both markers away from the map edges when the camera
            // fits them.
            int padding = 100;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            firstTime = false;
            mMapRoutes.moveCamera(cameraUpdate);
        }
    }

    /**
     * Fetches the directions document in the background and then parses and draws it on the main
     * thread. The doc field hands the document from doInBackground to onPostExecute, and the
     * string result plays no part.
     */
    private class DrawMapTask extends AsyncTask<LatLng, Integer, String> {
        private Document doc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(LatLng... params) {
            doc = getDocument(params[0], params[1]);
            return "this string is passed to onPostExecute";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            ArrayList<LatLng> listGeoPoints = getDirection(doc);

            drawPrimaryLinePath(listGeoPoints);
        }

    }

    /**
     * Restarts polling only if onStop stopped it; on the first resume after onCreate the flag is
     * already true, so no second loop starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
        if (!runnableCanRun) {
            runnableCanRun = true;
            getMapRoute();
        }
    }


    /**
     * Returns the shared service and shows a top-centred toast when no network is connected; the
     * service is returned either way.
     */
    public ServiceAppService getServiceAppService() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        serviceAppService = RetroClientAppService.getService();

        if( !isNetworkAvailable() ){
            Toast toast = Toast.makeText(this, "Por favor, compruebe su conexi\u00f3n a internet.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
        return serviceAppService;
    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
