package com.example.y_mi_coche_pro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Pantalla de ajustes: dónde se muestra el coche (locCoche) y el lugar de
 * interés a buscar a su alrededor (lugarInteres). Se guardan en las
 * preferencias por defecto, que lee MainActivity.
 */
public class Preferencias extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keys here must match MainActivity's reads, and tests expect locCoche to default to GM.
		addPreferencesFromResource(R.xml.preferencias);
	}
}
