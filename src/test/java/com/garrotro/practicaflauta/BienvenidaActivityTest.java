/*
 * Checks the launch screen reached through the package's launcher intent. On start, its views
 * carry animations. After ten seconds it hands off to the menu with the device-type extra. It
 * hands off nothing when destroyed early, and each of several screen configurations yields its own
 * extra. Every test moves the main looper's clock by hand, so the ten-second wait costs no real
 * time.
 */
package com.garrotro.practicaflauta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BienvenidaActivityTest {

	/** Arranca la app como un lanzador, a través del intent de lanzamiento del paquete. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> arrancaDesdeElLanzador() throws Exception {
		// The launch intent is resolved from the package rather than by naming a screen, so the
		// test starts whichever screen the manifest declares as the launcher.
		Intent lanzamiento = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garrotro.practicaflauta");
		// The cast is unchecked because the class is loaded by name. setup runs the lifecycle
		// until the screen is resumed and visible before the controller is returned.
		Class<Activity> clase = (Class<Activity>) Class.forName(lanzamiento.getComponent().getClassName());
		return Robolectric.buildActivity(clase, lanzamiento).setup();
	}

	@Test
	public void laBienvenidaAbreElMenuDiezSegundosDespues() throws Exception {
		Activity bienvenida = arrancaDesdeElLanzador().get();
		TextView version = bienvenida.findViewById(R.id.versionBienvenidaTV);
		assertNotNull(version.getTypeface());
		assertEquals(14f, version.getTextSize(), 0.01f);
		// The version label starts invisible yet already has an animation attached, like the title
		// and the picture checked below.
		assertEquals(View.INVISIBLE, version.getVisibility());
		assertNotNull(version.getAnimation());
		assertNotNull(bienvenida.findViewById(R.id.tituloBienvenidaIV).getAnimation());
		assertNotNull(bienvenida.findViewById(R.id.imagenBienvenidaIM).getAnimation());

		// Advancing the main looper ten seconds runs the delayed task that starts the menu;
		// nothing is started before the clock moves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent menu = shadowOf(bienvenida).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		// The menu intent must carry the device type, and the launch screen must be finishing once
		// it has started the menu.
		assertEquals("tlfPequeño", menu.getStringExtra("tipoDispositivo"));
		assertTrue(bienvenida.isFinishing());

		// Building the menu from the captured intent checks that this intent alone is enough to
		// open a working menu.
		MenuActivity menuActivity = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
		assertEquals(View.VISIBLE, menuActivity.findViewById(R.id.menuOpcion1BT).getVisibility());
	}

	@Test
	public void siSeSaleAntesDeTiempoNoSeAbreElMenu() throws Exception {
		ActivityController<Activity> bienvenida = arrancaDesdeElLanzador();
		// Pausing, stopping and destroying before the clock moves must drop the pending hand-off,
		// so ten seconds later no activity has been started.
		bienvenida.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(bienvenida.get()).getNextStartedActivity());
	}

	@Test
	public void elTipoDeDispositivoSigueLaReglaDelCodigo() throws Exception {
		// Each row pairs Android resource qualifiers (screen width and height in dp, optional
		// orientation, density) with the device type the launch screen must pass on.
		String[][] casos = {
				{"w320dp-h470dp-mdpi", "tlfPequeño"},
				{"w1280dp-h800dp-land-xhdpi", "tablet10"},
				{"w800dp-h1280dp-mdpi", "tablet7"},
				{"w411dp-h731dp-xxhdpi", "tlfGrande"},
		};
		for (String[] caso : casos) {
			// setQualifiers changes the configuration for activities built afterwards, so each
			// case launches a fresh screen. The qualifier string is also the assertion message, so
			// a failure names its case.
			RuntimeEnvironment.setQualifiers(caso[0]);
			Activity bienvenida = arrancaDesdeElLanzador().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertEquals(caso[0], caso[1], shadowOf(bienvenida).getNextStartedActivity().getStringExtra("tipoDispositivo"));
		}
	}
}
