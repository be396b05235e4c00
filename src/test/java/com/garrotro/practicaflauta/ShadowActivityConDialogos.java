package com.garrotro.practicaflauta;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Sustituto para el anfitrión (Robolectric), no parte de la app. El showDialog de Robolectric
 * llama a onPrepareDialog sin haber creado antes el diálogo, así que sus vistas aún no existen;
 * Android lo crea primero. Este shadow deja que showDialog haga lo mismo que en un dispositivo.
 * Se registra en robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowActivityConDialogos extends ShadowActivity {

	/** La última actividad que ha mostrado un diálogo (la de HuevoPascua no se ve desde fuera). */
	static Activity ultima;

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		ultima = realActivity;
		return reflector(ActivityAndroid.class, realActivity).showDialog(id, args);
	}

	@ForType(Activity.class)
	interface ActivityAndroid {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
