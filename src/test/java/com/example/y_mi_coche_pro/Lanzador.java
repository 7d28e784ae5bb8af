/*
 * Finds the activity that the phone launcher would open for this package and drives it through
 * create, start, resume and visible under Robolectric. It then prints the title and the visible
 * text of the content view, followed by the text of any dialog still showing. One recursive helper
 * walks each view tree depth first.
 */
package com.example.y_mi_coche_pro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Arranca la App como lo hace el lanzador del teléfono y escribe lo que
 * muestra la pantalla (y el diálogo que haya encima). No comprueba nada:
 * mvn -q test -Dtest=Lanzador
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {

	@Test
	public void lanzar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName());
		// asSubclass throws ClassCastException if the launcher component is not an Activity.
		Class<? extends Activity> clase = Class.forName(
				intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity actividad = Robolectric.buildActivity(clase, intent).create()
				.start().resume().visible().get();
		// Runs the tasks queued on the main looper, so work posted during startup is done before
		// anything is printed.
		ShadowLooper.idleMainLooper();

		System.out.println("=== " + actividad.getTitle() + " ("
				+ clase.getSimpleName() + ")");
		imprimir(actividad.findViewById(android.R.id.content));

		Dialog dialogo = ShadowDialog.getLatestDialog();
		// The value is null when no dialog was ever created, and a dialog that was already
		// dismissed is skipped.
		if (dialogo != null && dialogo.isShowing()) {
			System.out.println("=== Diálogo");
			imprimir(dialogo.getWindow().getDecorView());
		}
	}

	private static void imprimir(View vista) {
		// A view that is invisible or gone ends the walk at that point, so nothing under it is
		// printed either.
		if (vista.getVisibility() != View.VISIBLE)
			return;
		if (vista instanceof TextView) {
			CharSequence texto = ((TextView) vista).getText();
			if (texto.length() > 0)
				System.out.println("[" + vista.getClass().getSimpleName()
						+ "] " + texto);
		} else if (vista instanceof ViewGroup) {
			ViewGroup grupo = (ViewGroup) vista;
			for (int i = 0; i < grupo.getChildCount(); i++)
				imprimir(grupo.getChildAt(i));
		}
	}
}
