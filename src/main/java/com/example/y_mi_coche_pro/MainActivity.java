package com.example.y_mi_coche_pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends ActionBarActivity implements LocationListener {

	Location posAct; // Posición actual
	double latPosSaved, longPosSaved; // lat y long guardadas
	private Date fechaPosSaved = new Date(); // Fecha de la pos guardada
	private String msg;
	private SharedPreferences prefs;
	DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	/**
	 * 1000 * 60 * 2 = 120000 ms.
	 */
	private static final long DOS_MINUTOS = 1000 * 60 * 2;

	/**
	 * A provider sends no update sooner than 1 s or closer than 3 m after the previous one.
	 */
	private static final long TIEMPO_MIN = 1 * 1000; // En milisegundos
	private static final float DISTANCIA_MIN = 3; // en metros

	// Datos del manejar de eventos de GPS
	private LocationManager manejador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// This must be set before leerPosPref runs below, which reads from it.
		prefs = getSharedPreferences("configUltimaPosicion", MODE_PRIVATE);

		// Actualizamos el interfaz de usuario con los datos guardados en
		// instancias anteriores y preferencias.
		actualizaEstadoUbicacion();
		// Read the stored position before actualizaPosicionGuardada, which shows whatever these
		// fields hold.
		leerPosPref();
		actualizaPosicionGuardada();

		manejador = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		cargarPublicidad();
	}

	private void cargarPublicidad() {

		final SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);

		// Mostrar dialog con el texto de las cookies
		if (settings.getBoolean("isFirstRun", true)) {

			// The cookies text may contain links, and LinkMovementMethod makes them clickable
			// inside the dialog.
			TextView tv = new TextView(this);
			tv.setText(R.string.cookiesDialogContent);
			tv.setPadding(2, 2, 2, 2);
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			new AlertDialog.Builder(this)
					.setTitle("Cookies")
					.setView(tv)
					.setPositiveButton(R.string.aceptar,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// Only Accept clears the flag. Cancel closes the activity, and
									// closing the dialog any other way leaves the flag set, so the
									// dialog appears again on the next start.
									settings.edit()
											.putBoolean("isFirstRun", false)
											.commit();

								}
							})
					.setNegativeButton(getString(R.string.cancelar),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();

								}
							}).show();
		}

		// Cragar la publicidad
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The ad is requested whether or not the cookies dialog is showing or was accepted.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Activar siempre los diferentes proveedores disponibles de posición para
	 * usar el de mejor precisión en función de los datos enviados por los
	 * diferentes proveedores activos.
	 */
	private void activarProveedores() {

		// Only providers that are on get registered, both with the same 1 s / 3 m limits. All
		// their fixes arrive in onLocationChanged, where the filter keeps the better one.
		if (manejador.isProviderEnabled(LocationManager.GPS_PROVIDER))
			manejador.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					TIEMPO_MIN, DISTANCIA_MIN, this);

		if (manejador.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			manejador.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					TIEMPO_MIN, DISTANCIA_MIN, this);
	}

	/**
	 * Evento que salta cuando cambia la posición calcula por algún proveedor.
	 * Este evento captura la posición y actualiza en caso de que sea más
	 * precisa que la última captada. Despues actualiza el estado.
	 */
	@Override
	public void onLocationChanged(Location location) {

		// Take the new fix if there is none yet, or its accuracy radius is under twice the current
		// one, or it is more than two minutes newer. With a current radius of 10 m, a 19 m fix
		// replaces it and a 20 m fix does not, unless it arrives over 120000 ms later.
		if (location != null
				&& (posAct == null
						|| location.getAccuracy() < 2 * posAct.getAccuracy() || location
						.getTime() - posAct.getTime() > DOS_MINUTOS))
			posAct = location;

		actualizaEstadoUbicacion();
	}

	/**
	 * Actualiza el interfaz de usuario en función de los datos de la posición
	 * actual.
	 */
	private void actualizaEstadoUbicacion() {

		TextView textPosicionActual = (TextView) findViewById(R.id.textPosicionActual);
		Button btnGuardaPos = (Button) findViewById(R.id.btnGuardaPos);

		int color;
		boolean bBtnEnabled;
		// The save button stays enabled even without a fix. lanzarGuardarPos shows the no-signal
		// alert in that case.
		if (posAct == null) {
			msg = getString(R.string.posicionActual);
			color = R.color.rojo;
			bBtnEnabled = true;
		} else {
			String textDirNotFound = "Lat:" + String.valueOf(posAct.getLatitude()) 
					+ "; Long:" + String.valueOf(posAct.getLongitude());
			msg = ObtenerDirDePos(posAct.getLatitude(), posAct.getLongitude(),
					textDirNotFound);
			color = R.color.negro;
			bBtnEnabled = true;
		}

		textPosicionActual.setTextColor(getResources().getColor(color));
		textPosicionActual.setText(msg);
		btnGuardaPos.setEnabled(bBtnEnabled);

	}

	private void actualizaPosicionGuardada() {

		TextView textPosicionGuardada = (TextView) findViewById(R.id.textPosicionGuardada);
		TextView lblPosGuardada = (TextView) findViewById(R.id.posGuardada);

		String dir;
		// The pair 0.0, 0.0 marks "no saved position" everywhere in this class. A car parked
		// exactly at 0,0 would show as unsaved.
		if (latPosSaved == 0.0 && longPosSaved == 0.0) {
			dir = getString(R.string.posicionGuardada);
		} else {
			String textDirNotFound = "Lat:" + String.valueOf(latPosSaved) 
					+ "; Long:" + String.valueOf(longPosSaved);
			dir = ObtenerDirDePos(latPosSaved, longPosSaved, textDirNotFound)
					+ "\n" + df.format(fechaPosSaved);
		}
		textPosicionGuardada.setText(dir);

		String strLblPosGuardada = getString(R.string.textPosicionGuardada);
		lblPosGuardada.setText(strLblPosGuardada);
	}

	private String ObtenerDirDePos(Double Latitud, Double Longitud, 
			String textDirNotFound) {
		
		String cadenaDireccion = textDirNotFound;

		Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
		
		try {
			// Ask for at most one address. A null or empty list, or an IOException, leaves the
			// "Lat:..; Long:.." fallback text in place.
			List<Address> list = geoCoder.getFromLocation(Latitud, Longitud, 1);
			if (list != null) {
				Address address = (list.isEmpty()) ? null : list.get(0);
				if (address != null) {
					cadenaDireccion = String.format(
							"%s, %s, %s",
							// Si hay información devolver información
							address.getMaxAddressLineIndex() >= 0 ? address
									.getAddressLine(0) : textDirNotFound, 
						              address.getLocality(),
									address.getCountryName());
				}
			}
		} catch (IOException e) {
			// Se devuelve el texto por defecto
		}
		return cadenaDireccion;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// No hacer nada de momento
	}

	@Override
	public void onProviderEnabled(String provider) {
		// No hacer nada de momento
	}

	@Override
	public void onProviderDisabled(String provider) {
		// No hacer nada de momento
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Stored values are reread on every resume, so the fields follow the preferences file.
		leerPosPref();

		// Actualizamos el interfaz con los datos de la posicion actual.
		actualizaEstadoUbicacion();

		// Loquear activamente los prooveedores de posición para captar cambios
		activarProveedores();

	}

	@Override
	protected void onPause() {
		// Updates registered in onResume are removed here, so every onResume can register again
		// without piling up listeners.
		super.onPause();

		// Quitar las escuchas y bloqueos de los proveedores.
		manejador.removeUpdates(this);
	}

	/*
	 * Evento al recargar el estado de la aplicación (EJ: al cambiar de
	 * orientación), En dicho evento se recoge el estado = lat y long y se
	 * guarda para poder actualizar la aplicación.
	 */
	@Override
	protected void onSaveInstanceState(Bundle guardarEstado) {
		// Siempre llamar al superclass primero
		super.onSaveInstanceState(guardarEstado);

		// Recoger el estado con la posicion Act.
		double lat = 0d, longit = 0d;
		// Without a fix this writes 0,0, which onRestoreInstanceState reads as nothing to restore.
		if (posAct != null) {
			lat = posAct.getLatitude();
			longit = posAct.getLongitude();
		}
		guardarEstado.putDouble("latPosAct", lat);
		guardarEstado.putDouble("longPosAct", longit);
	}

	// este evento se utiliza para recargar la configuración de la activity y
	// poder mantener la posición actual.
	@Override
	protected void onRestoreInstanceState(Bundle recEstado) {
		// Siempre llamar al superclass para que guarde el estado de la vista.
		super.onRestoreInstanceState(recEstado);

		double lat = recEstado.getDouble("latPosAct");
		double longit = recEstado.getDouble("longPosAct");
		// With no live fix, a saved 0,0 means nothing was stored, so no placeholder Location is
		// created. An existing posAct only has its coordinates overwritten.
		if (posAct == null) {
			// Sin posición previa guardada no hay nada que restaurar
			if (lat == 0.0 && longit == 0.0)
				return;
			// A Location built here has only latitude and longitude, and its time is 0. Any real
			// fix is then far more than two minutes newer, so the first one from a provider always
			// replaces it.
			posAct = new Location("");
		}
		posAct.setLatitude(lat);
		posAct.setLongitude(longit);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		boolean ok = true;
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent i = new Intent(this, Preferencias.class);
			startActivity(i);
			break;
		case R.id.action_UbicCoche:
			lanzarUbicacionCoche();
			break;
		case R.id.action_compartir:
			lanzarShare();
			break;
		default:
			// Unknown items go to the superclass, whose result is returned.
			ok = super.onOptionsItemSelected(item);
		}
		return ok;
	}

	/*
	 * Action de encontrar el coche. Se recoje el boton y se genera un mapa con
	 * la ruta (externo a la App).
	 */

	public void lanzarEncuentraCoche(View view) {

		if (latPosSaved == 0.0 && longPosSaved == 0.0) {
			// No hay posicion guardada
			mostrarAlerta("ERROR", getString(R.string.pos_no_guardada));
		} else {
			String textDirNotFound = "Lat:" + String.valueOf(latPosSaved) 
					+ "; Long:" + String.valueOf(longPosSaved);
			String dir = ObtenerDirDePos(latPosSaved, longPosSaved, textDirNotFound);

			// With no live fix, or one exactly equal to the saved one, only the saved point is
			// shown. Otherwise a route is built from here to the car.
			if (posAct == null) {
				// Solo posicion guardada
				msg = getString(R.string.buscando_coche) + "\n" + dir + "\n"
						+ df.format(fechaPosSaved);
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				lanzarGoogleMaps(latPosSaved, longPosSaved, null);
				
			} else if ((latPosSaved == posAct.getLatitude()) 
					&& (longPosSaved == posAct.getLongitude())) {
				// Ambas posiciones son iguales
				msg = getString(R.string.buscando_coche) + "\n" + dir + "\n"
						+ df.format(fechaPosSaved);
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				lanzarGoogleMaps(latPosSaved, longPosSaved, null);
			} else {
				// Ambas posiciones son diferentes
				msg = getString(R.string.calc_ruta) + "\n" + dir + "\n"
						+ df.format(fechaPosSaved);
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				lanzarGoogleMapsNav(posAct.getLatitude(),
						posAct.getLongitude(), latPosSaved, longPosSaved);
			}
		}
	}

	/**
	 * Lanza un dialog de confirmación y recoje la posición actual y la guarda
	 * en los datos de última posición guardada y escribe sus datos (lat, long y
	 * fecha) en las preferencias.
	 * 
	 * @param view
	 */
	public void lanzarGuardarPos(View view) {

		if (posAct == null) {
			// No se puede guardar la pos actual
			mostrarAlerta(getString(R.string.sin_señal),
					getString(R.string.sin_señal_msg));
		} else {
			// Dialogo de confirmación al guardar la posición.
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.guardar_pos))
					.setMessage(getString(R.string.guardar_pos_pregunta))
					.setPositiveButton(getString(R.string.aceptar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// The position stored is the one current when Accept is
									// pressed, which can be newer than when the dialog opened.
									if (posAct == null) {
										// Aviso de no guardar la pos (si no hay
										// datos actuales)
										msg = getString(R.string.sin_señal_msg);
										mostrarAlerta(msg = getString(R.string.sin_señal),
												msg);
									} else {
										// Guardar posicion
										latPosSaved = posAct.getLatitude();
										longPosSaved = posAct.getLongitude();
										// The same Date object is changed in place, so every place
										// that formats fechaPosSaved sees the new time.
										fechaPosSaved.setTime(new Date()
												.getTime());

										// Write to preferences before the UI update, so the
										// position survives even if the activity is then
										// destroyed.
										guardarPosPref();

										String textDirNotFound = "Lat:" 
												+ String.valueOf(latPosSaved) 
												+ "; Long:"	+ String.valueOf(longPosSaved);
										String dir = ObtenerDirDePos(
												latPosSaved, longPosSaved, textDirNotFound);
										msg = getString(R.string.pos_guardada_msg)
												+ "\n"
												+ dir
												+ "\n"
												+ df.format(fechaPosSaved);
										mostrarAlerta(
												getString(R.string.pos_guardada),
												msg);
										actualizaPosicionGuardada();
									}
								}
							})
					.setNegativeButton(getString(R.string.cancelar), null)
					.show();
		}
	}

	/**
	 * Guardar las posiciones guardada en las preferencias.
	 */
	private void guardarPosPref() {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("latPosSaved", String.valueOf(latPosSaved));
		editor.putString("longPosSaved", String.valueOf(longPosSaved));
		editor.putLong("msFechaPosSaved", fechaPosSaved.getTime());
		editor.commit();
	}

	/**
	 * Leer las posiciones guardada de las preferencias.
	 */
	private void leerPosPref() {

		// SharedPreferences has no double type, so coordinates go through String.valueOf and
		// parseDouble. The default "0" gives the 0.0 marker for no saved position.
		latPosSaved = Double.parseDouble(prefs.getString("latPosSaved", "0"));

		longPosSaved = Double.parseDouble(prefs.getString("longPosSaved", "0"));

		// With nothing stored the date becomes time 0. It is only shown when the coordinates are
		// nonzero.
		fechaPosSaved.setTime(prefs.getLong("msFechaPosSaved", 0));
	}

	/**
	 * Llama alo lanzador de GoogleMaps en modo navegación.
	 * 
	 * @param latOrig
	 * @param longOrig
	 * @param latDest
	 * @param longDest
	 */
	private void lanzarGoogleMapsNav(Double latOrig, Double longOrig,
			Double latDest, Double longDest) {

		String strUri;
		// Both origins null gives a turn-by-turn navigation URI. Every call here passes a live
		// position, so the maps URL with saddr/daddr and dirflg=w is the one built.
		if (latOrig == null && longOrig == null) {
			strUri = "google.navigation:q=" + latDest + "," + longDest;
		} else {
			strUri = "http://maps.google.com/maps?&saddr=" + latOrig + ","
					+ longOrig + "&daddr=" + latDest + "," + longDest
					+ "&dirflg=w";
		}
		Uri uri = Uri.parse(strUri);

		lanzarGoogleMaps(uri);

	}

	/**
	 * Lanza la ubicación del coche si se han guardado las posiciones, si no
	 * muestra un mensaje de error. - Recoje las opciones de visualización
	 * vistas en preferencia. - Si la opción es streetview se abre streetview,
	 * si no GoogleMaps.
	 */
	public void lanzarUbicacionCoche() {
		// Comprobar si se guardo el coche
		if (latPosSaved == 0.0 && longPosSaved == 0.0) {
			mostrarAlerta("ERROR", getString(R.string.pos_no_guardada));
		} else {
			// Abrir la configuración
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);

			// Settear la config de local del coche
			String locCoche = pref.getString("locCoche", "GM");

			String textDirNotFound = "Lat:" + String.valueOf(latPosSaved) 
					+ "; Long:" + String.valueOf(longPosSaved);
			String dir = ObtenerDirDePos(latPosSaved, longPosSaved, textDirNotFound);
			msg = getString(R.string.mostrando_pos) + "\n" + dir + "\n"
					+ df.format(fechaPosSaved);

			// Only "GM" opens the map. Any other stored value, including unknown ones, opens
			// Street View.
			if (locCoche.equals("GM")) {
				// Settear la variable de lugar de interes
				String lugarInteres = pref.getString("lugarInteres", "");
				// Below three characters the text is ignored both here and in lanzarGoogleMaps.
				if (lugarInteres.length() >= 3) {
					msg = getString(R.string.mostrando_lugar_int_1) + " "
							+ lugarInteres + " "
							+ getString(R.string.mostrando_lugar_int_2) + "\n"
							+ dir + "\n" + df.format(fechaPosSaved);
				}
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				lanzarGoogleMaps(latPosSaved, longPosSaved, lugarInteres);

			} else {
				// Streetview
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				lanzarStreetView(latPosSaved, longPosSaved);
			}

		}
	}

	/**
	 * Compartir la ubicación del coche.
	 */
	private void lanzarShare() {
		// Comprobar si se guardo el coche
		if (latPosSaved == 0.0 && longPosSaved == 0.0) {
			mostrarAlerta("ERROR", getString(R.string.pos_no_guardada));
		} else {
			// Abrir la configuración
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Settear la config de local del coche
			String locCoche = pref.getString("locCoche", "GM");

			// Same rule as lanzarUbicacionCoche: "GM" shares a directions link and anything else
			// shares a Street View link.
			if (locCoche.equals("GM")) {
				lanzarShareGoogleMapsNav(latPosSaved, longPosSaved);
			} else {
				lanzarShareStreetView(latPosSaved, longPosSaved);
			}
		}
	}

	/**
	 * Compartir GoogleMaps.
	 * 
	 * @param latDest
	 * @param longDest
	 */
	private void lanzarShareGoogleMapsNav(Double latDest, Double longDest) {
		String strUrl;
		strUrl = "http://maps.google.com/maps?&daddr=" + latDest + ","
				+ longDest + "&dirflg=w";

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_pos_msg)
				+ " " + strUrl);
		startActivity(intent);
	}

	/**
	 * Compartir streetview.
	 * 
	 * @param latDest
	 * @param longDest
	 */
	private void lanzarShareStreetView(Double latDest, Double longDest) {

		String strUrl;
		strUrl = "http://maps.google.com/maps?q=&layer=c&cbll=" + latDest + ","
				+ longDest;

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT,
				getString(R.string.share_pos_streetview_msg) + " " + strUrl);
		startActivity(intent);
	}

	/**
	 * Mostrar una alerta.
	 * 
	 * @param title
	 * @param msg
	 */
	private void mostrarAlerta(String title, String msg) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Instanciar GoogleMaps.
	 * 
	 * @param Lat
	 * @param Long
	 * @param lugarBuscar
	 */
	private void lanzarGoogleMaps(Double Lat, Double Long, String lugarBuscar) {
		String strUri = "http://maps.google.com/maps?q=" + Lat + "," + Long;
		// Three or more characters turn the request into a geo: search for that text near the car.
		// Shorter or null just marks the point. This matches the limit checked in
		// lanzarUbicacionCoche.
		if (lugarBuscar != null && lugarBuscar.length() >= 3) {
			strUri = "geo:" + Lat + "," + Long + "?q=" + lugarBuscar;
		}
		Uri uri = Uri.parse(strUri);

		lanzarGoogleMaps(uri);

	}

	/**
	 * Instanciar streetview.
	 * 
	 * @param Lat
	 * @param Long
	 */
	private void lanzarStreetView(Double Lat, Double Long) {
		String strUri = "google.streetview:cbll=" + Lat + "," + Long;
		Uri uri = Uri.parse(strUri);

		lanzarGoogleMaps(uri);
	}

	/**
	 * Lanzador de la ficha de Google Play donde esta publicada la actualización
	 * PRO de la App.
	 * 
	 * @param view
	 */
	public void lanzarFichaGooglePlay(View view) {
		final String appPackageName = "es.ejemplo.y_mi_coche_pro";
		String strUri = "https://play.google.com/store/apps/details?id="
				+ appPackageName;
		Uri uri = Uri.parse(strUri);

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Lanzador de la APP GoogleMaps. Si no está GoogleMaps se abre la uri con
	 * cualquier otra aplicación que la admita. Si no hay ninguna se muestra
	 * un error.
	 * 
	 * @param uri
	 */
	private void lanzarGoogleMaps(Uri uri) {
		// Redirigir el GPS
		Intent gMapsIntent = new Intent(Intent.ACTION_VIEW, uri);
		// Indicar el paquete de la APP que abrira la ruta
		gMapsIntent.setPackage("com.google.android.apps.maps");

		// Probar lanzarla en la aplicacion
		if (gMapsIntent.resolveActivity(getPackageManager()) != null) {
			// Prefer the Google Maps app when it can handle this URI.
			startActivity(gMapsIntent);
		} else {
			// Si no tengo la APP google maps instalada
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			// Same URI without the package restriction, so any app that accepts it can open it.
			// Checking resolveActivity first avoids the ActivityNotFoundException that
			// startActivity throws when nothing matches.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			} else {
				mostrarAlerta("ERROR", getString(R.string.install_nav));
			}
		}
	}
}
