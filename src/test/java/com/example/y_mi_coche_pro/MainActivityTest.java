/*
 * Drives MainActivity through a Robolectric lifecycle and checks what it shows, stores and starts.
 * A shadow Geocoder returns the addresses a test places in a static list. Locations are fed
 * through the shadowed LocationManager, and fake map viewers are registered in the shadow package
 * manager. Tests share state through the SharedPreferences files "localPreferences" and
 * "configUltimaPosicion" and the default preferences. Each test sets that state first and then
 * calls iniciar, because the helpers read the activity that iniciar builds.
 */
package com.example.y_mi_coche_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shadow replaces getFromLocation on every Geocoder for all tests in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.GeocoderPrueba.class)
public class MainActivityTest {

	/** Geocoder de prueba: devuelve las direcciones que fije el test. */
	@Implements(Geocoder.class)
	public static class GeocoderPrueba {
		/**
		 * The list is static because Robolectric creates the shadow instances itself. It is reset
		 * to empty before each test, and an empty list makes the activity show raw coordinates
		 * instead of an address.
		 */
		static List<Address> direcciones;

		/**
		 * The coordinates and the result limit are ignored, so the same list comes back for any
		 * position.
		 */
		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			return direcciones;
		}
	}

	private static final String MAPAS = "com.google.android.apps.maps";
	/**
	 * This is the map link expected for the car that guardarCoche stores at 40.4,-3.7.
	 */
	private static final String MAPA_COCHE = "http://maps.google.com/maps?q=40.4,-3.7";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the shadowed service that tests feed locations into and whose registered listeners
	 * they inspect.
	 */
	private final LocationManager manejador = (LocationManager) app
			.getSystemService(Context.LOCATION_SERVICE);
	/**
	 * The controller is kept so that tests can pause or recreate the same activity.
	 */
	private ActivityController<MainActivity> control;
	private MainActivity act;

	@Before
	public void sinAvisoDeCookies() {
		GeocoderPrueba.direcciones = new ArrayList<>();
		// Marks the app as already run so that the cookie notice stays hidden. The cookie test
		// clears this file to bring the notice back.
		prefs("localPreferences").edit().putBoolean("isFirstRun", false).commit();
	}

	private SharedPreferences prefs(String nombre) {
		return app.getSharedPreferences(nombre, Context.MODE_PRIVATE);
	}

	private void iniciar() {
		// setup() runs the full start sequence. Calling iniciar again builds a fresh activity over
		// the same stored preferences, which is how tests check persistence.
		control = Robolectric.buildActivity(MainActivity.class).setup();
		act = control.get();
	}

	private void guardarCoche() {
		// Stores the values as strings under the same keys the activity writes when a position is
		// saved.
		prefs("configUltimaPosicion").edit().putString("latPosSaved", "40.4")
				.putString("longPosSaved", "-3.7").commit();
	}

	private void fijar(double lat, double lon, float precision, long tiempo) {
		Location pos = new Location(LocationManager.GPS_PROVIDER);
		pos.setLatitude(lat);
		pos.setLongitude(lon);
		pos.setAccuracy(precision);
		pos.setTime(tiempo);
		// The time is converted from milliseconds to nanoseconds, so 120000 ms becomes
		// 120,000,000,000 ns. Idling afterwards delivers the listener callback before any
		// assertion runs.
		pos.setElapsedRealtimeNanos(tiempo * 1000000);
		shadowOf(manejador).simulateLocation(pos);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Registers an activity that answers ACTION_VIEW for the http, geo and google.streetview
	 * schemes. Passing MAPAS makes the activity find its preferred maps package, while any other
	 * name tests the fallback to a generic viewer.
	 */
	private void instalarVisor(String paquete) {
		ComponentName visor = new ComponentName(paquete, paquete + ".Visor");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(visor);
		IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
		filtro.addCategory(Intent.CATEGORY_DEFAULT);
		for (String esquema : new String[] { "http", "geo", "google.streetview" })
			filtro.addDataScheme(esquema);
		pm.addIntentFilterForActivity(visor, filtro);
	}

	private String texto(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private void pulsar(int id) {
		act.findViewById(id).performClick();
	}

	private AlertDialog alerta() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String alertaMostrada() {
		ShadowAlertDialog alerta = shadowOf(alerta());
		// In the error cases asserted below, the title is "ERROR".
		return alerta.getTitle() + ": " + alerta.getMessage();
	}

	private void responder(int boton) {
		alerta().getButton(boton).performClick();
		// Idling after the click runs any work the button handler posted.
		ShadowLooper.idleMainLooper();
	}

	private Intent abierta(int menu) {
		shadowOf(act).clickMenuItem(menu);
		// getNextStartedActivity removes the next started intent from the queue, and it returns
		// null when the menu item started nothing.
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void elLanzadorAbreLaPantallaPrincipal() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		act = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TextView actual = act.findViewById(R.id.textPosicionActual);
		assertEquals(act.getString(R.string.posicionActual), actual.getText().toString());
		// Without a location fix, the current position line shows its placeholder text in red.
		assertEquals(Color.RED, actual.getCurrentTextColor());
		assertEquals(act.getString(R.string.textPosicionGuardada), texto(R.id.posGuardada));
		assertEquals(act.getString(R.string.posicionGuardada), texto(R.id.textPosicionGuardada));
	}

	@Test
	public void elAvisoDeCookiesSoloSaleHastaQueSeAcepta() {
		prefs("localPreferences").edit().clear().commit();
		iniciar();
		// Rejecting the notice finishes the activity without storing anything, so the next start
		// shows the notice again, with a message that holds exactly one link. Accepting it stores
		// false, and on the third start no new notice is showing.
		responder(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(act.isFinishing());
		iniciar();
		assertEquals("Cookies", shadowOf(alerta()).getTitle());
		Spanned aviso = (Spanned) ((TextView) shadowOf(alerta()).getView()).getText();
		assertEquals(1, aviso.getSpans(0, aviso.length(), URLSpan.class).length);
		responder(DialogInterface.BUTTON_POSITIVE);
		assertFalse(prefs("localPreferences").getBoolean("isFirstRun", true));
		iniciar();
		assertFalse(alerta().isShowing());
	}

	@Test
	public void elBannerDelLayoutCargaPublicidad() {
		iniciar();
		// The banner from the layout must have received an ad request during startup.
		assertNotNull(((AdView) act.findViewById(R.id.adView)).getAdRequest());
	}

	@Test
	public void unaPosicionMuestraSuDireccionEnNegro() {
		Address direccion = new Address(Locale.getDefault());
		direccion.setAddressLine(0, "Calle Mayor 1");
		direccion.setLocality("Madrid");
		direccion.setCountryName("España");
		GeocoderPrueba.direcciones.add(direccion);
		iniciar();
		fijar(40.4, -3.7, 10, 0);
		TextView actual = act.findViewById(R.id.textPosicionActual);
		// The address line, the locality and the country are joined with ", ", and the text turns
		// black.
		assertEquals("Calle Mayor 1, Madrid, España", actual.getText().toString());
		assertEquals(Color.BLACK, actual.getCurrentTextColor());
	}

	@Test
	public void unaPosicionMenosPrecisaSoloReemplazaALaDeHaceMasDeDosMinutos() {
		iniciar();
		fijar(40.4, -3.7, 10, 0);
		// This fix is less accurate (20 against 10) and exactly 120000 ms newer, which is not more
		// than two minutes, so it is ignored. At 121000 ms it is past the limit and replaces the
		// old fix.
		fijar(41.0, -4.0, 20, 120000);
		assertEquals("Lat:40.4; Long:-3.7", texto(R.id.textPosicionActual));
		fijar(42.0, -5.0, 20, 121000);
		assertEquals("Lat:42.0; Long:-5.0", texto(R.id.textPosicionActual));
	}

	@Test
	public void escuchaLosProveedoresActivosMientrasEstaDelante() {
		shadowOf(manejador).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		iniciar();
		// GPS gets one listener and the disabled network provider gets none. Pausing removes every
		// listener.
		assertEquals(1, shadowOf(manejador).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertTrue(shadowOf(manejador).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		control.pause();
		assertTrue(shadowOf(manejador).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void laPosicionGuardadaSigueTrasReiniciar() {
		iniciar();
		pulsar(R.id.btnGuardaPos);
		// With no fix, saving shows the no-signal alert. After a fix, saving and confirming stores
		// the latitude and longitude as strings together with a positive timestamp.
		assertEquals(act.getString(R.string.sin_señal) + ": "
				+ act.getString(R.string.sin_señal_msg), alertaMostrada());
		fijar(40.4, -3.7, 10, 0);
		pulsar(R.id.btnGuardaPos);
		responder(DialogInterface.BUTTON_POSITIVE);
		SharedPreferences guardada = prefs("configUltimaPosicion");
		assertEquals("40.4", guardada.getString("latPosSaved", null));
		assertEquals("-3.7", guardada.getString("longPosSaved", null));
		assertTrue(guardada.getLong("msFechaPosSaved", 0) > 0);
		assertTrue(alertaMostrada().startsWith(act.getString(R.string.pos_guardada)
				+ ": " + act.getString(R.string.pos_guardada_msg) + "\nLat:40.4; Long:-3.7\n"));
		String texto = texto(R.id.textPosicionGuardada);
		assertTrue(texto.startsWith("Lat:40.4; Long:-3.7\n"));
		iniciar();
		// The saved position text is the same on a new activity as on the old one.
		assertEquals(texto, texto(R.id.textPosicionGuardada));
	}

	@Test
	public void sinCocheGuardadoBuscarMostrarYCompartirAvisan() {
		iniciar();
		String error = "ERROR: " + act.getString(R.string.pos_no_guardada);
		pulsar(R.id.btnEncuentraCoche);
		assertEquals(error, alertaMostrada());
		for (int menu : new int[] { R.id.action_UbicCoche, R.id.action_compartir }) {
			alerta().dismiss();
			// With no car stored, neither menu item starts an activity.
			assertNull(abierta(menu));
			assertEquals(error, alertaMostrada());
		}
	}

	@Test
	public void encontrarElCocheAbreSuMapaOLaRutaAPie() {
		guardarCoche();
		instalarVisor(MAPAS);
		iniciar();
		pulsar(R.id.btnEncuentraCoche);
		Intent mapa = shadowOf(act).getNextStartedActivity();
		assertEquals(MAPAS, mapa.getPackage());
		assertEquals(MAPA_COCHE, mapa.getDataString());
		fijar(40.5, -3.6, 10, 0);
		pulsar(R.id.btnEncuentraCoche);
		// With no fix, the button opens the car's map in the maps package. Once there is a fix at
		// 40.5,-3.6, it shows a toast and opens walking directions from the fix to the car.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(act.getString(R.string.calc_ruta)));
		assertEquals("http://maps.google.com/maps?&saddr=40.5,-3.6&daddr=40.4,-3.7&dirflg=w",
				shadowOf(act).getNextStartedActivity().getDataString());
	}

	@Test
	public void sinGoogleMapsAbreOtroVisorYSinNingunoAvisa() {
		guardarCoche();
		iniciar();
		pulsar(R.id.btnEncuentraCoche);
		// With no viewer installed, the button shows an error. Once another viewer exists, the
		// intent carries no package, so any viewer can handle it.
		assertEquals("ERROR: " + act.getString(R.string.install_nav), alertaMostrada());
		instalarVisor("org.visor");
		pulsar(R.id.btnEncuentraCoche);
		Intent mapa = shadowOf(act).getNextStartedActivity();
		assertNull(mapa.getPackage());
		assertEquals(MAPA_COCHE, mapa.getDataString());
	}

	@Test
	public void laUbicacionDelCocheSaleEnElMapaEnUnaBusquedaOEnStreetView() {
		guardarCoche();
		instalarVisor(MAPAS);
		iniciar();
		SharedPreferences ajustes = PreferenceManager.getDefaultSharedPreferences(app);
		// By default the menu item opens the car's map. Setting lugarInteres turns it into a geo
		// search around the car, and setting locCoche to "SV" opens Street View. Each menu click
		// reads preferences that were changed after startup.
		assertEquals(MAPA_COCHE, abierta(R.id.action_UbicCoche).getDataString());
		ajustes.edit().putString("lugarInteres", "gasolinera").commit();
		assertEquals("geo:40.4,-3.7?q=gasolinera", abierta(R.id.action_UbicCoche).getDataString());
		ajustes.edit().putString("locCoche", "SV").commit();
		assertEquals("google.streetview:cbll=40.4,-3.7", abierta(R.id.action_UbicCoche).getDataString());
	}

	@Test
	public void compartirEnviaElEnlaceDelMapaODeStreetView() {
		guardarCoche();
		iniciar();
		Intent envio = abierta(R.id.action_compartir);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		// The shared link gives walking directions to the car, or a Street View link when locCoche
		// is "SV".
		assertEquals(act.getString(R.string.share_pos_msg)
				+ " http://maps.google.com/maps?&daddr=40.4,-3.7&dirflg=w",
				envio.getStringExtra(Intent.EXTRA_TEXT));
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("locCoche", "SV").commit();
		assertEquals(act.getString(R.string.share_pos_streetview_msg)
				+ " http://maps.google.com/maps?q=&layer=c&cbll=40.4,-3.7",
				abierta(R.id.action_compartir).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void losAjustesGuardanLocCocheYLugarInteresParaLaApp() {
		iniciar();
		Intent ajustes = abierta(R.id.action_settings);
		assertEquals(Preferencias.class.getName(), ajustes.getComponent().getClassName());
		Preferencias pantalla = Robolectric.buildActivity(Preferencias.class, ajustes)
				.setup().get();
		ListPreference locCoche = (ListPreference) pantalla.findPreference("locCoche");
		// The list defaults to "GM", and setting its value writes it straight into the default
		// preferences, which the app reads.
		assertEquals("GM", locCoche.getValue());
		locCoche.setValue("SV");
		assertEquals("SV", PreferenceManager.getDefaultSharedPreferences(app)
				.getString("locCoche", null));
		assertNotNull(pantalla.findPreference("lugarInteres"));
	}

	@Test
	public void laVersionProAbreSuFichaDeGooglePlay() {
		iniciar();
		pulsar(R.id.btnVersionPro);
		Intent ficha = shadowOf(act).getNextStartedActivity();
		// The Pro button opens its store page with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, ficha.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=es.ejemplo.y_mi_coche_pro",
				ficha.getDataString());
	}

	@Test
	public void alGirarElTelefonoSeConservaLaPosicionActual() {
		iniciar();
		fijar(40.4, -3.7, 10, 0);
		// Recreating the activity, as happens when the phone is rotated, must keep the current
		// position that was already shown.
		act = control.recreate().get();
		assertEquals("Lat:40.4; Long:-3.7", texto(R.id.textPosicionActual));
	}
}
