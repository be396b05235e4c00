package com.garrotro.practicaflauta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Ayudas comunes de las pruebas. */
final class Ayudas {

	/** Da a cada MediaPlayer la información de medio que daría el audio de un dispositivo. */
	static void preparaSonido() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Abre una pantalla como lo hace el menú, con el tipo de dispositivo. */
	static <T extends Activity> T abre(Class<T> clase) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase).putExtra("tipoDispositivo", "tlfPequeño");
		T actividad = Robolectric.buildActivity(clase, intent).setup().get();
		espera(0);
		return actividad;
	}

	static void espera(long milisegundos) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
	}

	static void pulsaAtras(Activity actividad) {
		actividad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		espera(0);
	}

	static void pulsa(Activity actividad, int id) {
		actividad.findViewById(id).performClick();
		espera(0);
	}

	/** Arrastra la fila visible en horizontal dx píxeles, en pasos durante los milisegundos dados. */
	static void arrastra(ListView lista, int fila, float dx, long milisegundos) {
		View vista = lista.getChildAt(fila);
		float x = lista.getWidth() / 2f, y = vista.getTop() + vista.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			lista.dispatchTouchEvent(MotionEvent.obtain(t, t + milisegundos * i / 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
		lista.dispatchTouchEvent(MotionEvent.obtain(t, t + milisegundos, MotionEvent.ACTION_UP, x + dx, y, 0));
		espera(0);
	}

	/** La vista de repaso muestra la nota con sus imágenes y suena su sonido. */
	static void compruebaNota(Activity actividad, MediaPlayer reproductor, String nombre, int pentagrama, int digitacion, int sonido) {
		assertEquals(nombre, ((TextView) actividad.findViewById(R.id.notaTV)).getText().toString());
		assertEquals(pentagrama, imagen(actividad.findViewById(R.id.pentagramaIV)));
		assertEquals(digitacion, imagen(actividad.findViewById(R.id.flautaIV)));
		assertEquals(sonido, shadowOf(reproductor).getSourceResId());
		assertTrue(reproductor.isPlaying());
	}

	/** Recurso del que salió la imagen que muestra la vista. */
	static int imagen(View vista) {
		return shadowOf(((ImageView) vista).getDrawable()).getCreatedFromResId();
	}

	static int fondo(View vista) {
		return shadowOf(vista.getBackground()).getCreatedFromResId();
	}

	static SoundPool sonidos(Object actividad) throws Exception {
		java.lang.reflect.Field campo = actividad.getClass().getDeclaredField("sPool");
		campo.setAccessible(true);
		return (SoundPool) campo.get(actividad);
	}

	static boolean sono(Object actividad, int sonido) throws Exception {
		return shadowOf(sonidos(actividad)).wasResourcePlayed(sonido);
	}
}
