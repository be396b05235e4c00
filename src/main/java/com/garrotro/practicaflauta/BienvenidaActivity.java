package com.garrotro.practicaflauta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Splash screen: sizes and shows the version text, runs the three intro animations, then opens
 * MenuActivity after 10 s and passes it the device class.
 */
public class BienvenidaActivity extends Activity {

	private ImageView titulo;
	private ImageView logo;
	private TextView version;

	private String tipoDispositivo;

	/**
	 * Reused for each view; each loadAnimation call returns a new Animation, so every view keeps
	 * its own.
	 */
	private Animation AnimacionTween;
	private float TamanoTexto;

	private Typeface font;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);								// Carga el layout correspondiente a la actividad.
		setContentView(R.layout.activity_bienvenida);
		
		DisplayMetrics MetricaDePantalla = getApplicationContext().getResources().getDisplayMetrics();		// Detecta el tamaño de la pantalla.

		int DensidadPantalla = MetricaDePantalla.densityDpi;
		int AnchoPantalla = MetricaDePantalla.widthPixels;
		int AltoPantalla = MetricaDePantalla.heightPixels;

		// Order matters: the first match wins, so a screen no larger than 540x960 is never tested
		// by density. Width and height are in pixels for the current orientation, so a portrait
		// 1600x2560 screen fails the tablet10 test and falls through to the density check.
		if (AnchoPantalla<=540 && AltoPantalla<=960) {				// Tamaño de Smartphone pequeño.
			// The string resource must hold a plain number; Float.valueOf throws
			// NumberFormatException otherwise.
			TamanoTexto=Float.valueOf(getResources().getString(R.string.tamanoTextoBienvenidaTlfPequeno));
			tipoDispositivo="tlfPequeño";
		}
		else if (AnchoPantalla>=2000 && AltoPantalla>=1500){		// Tamaño de Tablet de 10".
			TamanoTexto=Float.valueOf(getResources().getString(R.string.tamanoTextoBienvenidaTablet10));
			tipoDispositivo="tablet10";
		}
		else if (DensidadPantalla<=213){							// Tamaño de Tablet de 7".
			TamanoTexto=Float.valueOf(getResources().getString(R.string.tamanoTextoBienvenidaTablet7));
			tipoDispositivo="tablet7";
		}
		else {							// MEDIA	
			TamanoTexto=Float.valueOf(getResources().getString(R.string.tamanoTextoBienvenidaTlfGrande));
			tipoDispositivo="tlfGrande";
		}

		titulo=(ImageView)findViewById(R.id.tituloBienvenidaIV);		// Asignamos los ImageView y el TextView de la versión.
		logo=(ImageView)findViewById(R.id.imagenBienvenidaIM);
		version=(TextView)findViewById(R.id.versionBienvenidaTV);
		version.setTextSize(TamanoTexto);								// Le aplicamos el tamaño del texto a la versión.

		font = Typeface.createFromAsset(getAssets(), "Mf Texas Spring.ttf");	// Les aplicamos la fuente al componente version.
		version.setTypeface(font);

		// Animaciones
		mHandler=new Handler();			// Creamos el handler para poder usar el runnable.

		AnimacionTween=AnimationUtils.loadAnimation(this, R.anim.animacion_bienvenida_1);		// Cargamos la animación.
		titulo.startAnimation(AnimacionTween);		// La iniciamos.

		AnimacionTween=AnimationUtils.loadAnimation(this, R.anim.animacion_bienvenida_2);
		logo.startAnimation(AnimacionTween);

		AnimacionTween=AnimationUtils.loadAnimation(this, R.anim.animacion_bienvenida_3);
		version.startAnimation(AnimacionTween);

		titulo.setVisibility(View.INVISIBLE);		// Hacemos invisible los componentes hasta que se inicie su animación.
		logo.setVisibility(View.INVISIBLE);
		version.setVisibility(View.INVISIBLE);

		mHandler.postDelayed(new Runnable() {		// Después de un determinado tiempo se lanza el código del runnable.
			@Override
			public void run() {
				Intent actividadPrincipal = new Intent(getApplicationContext(), MenuActivity.class);	// Creamos el intent que cargará la siguiente actividad.
				// Key and values must match exactly, including "ñ", what ComposicionActivity and
				// EnlacesActivity compare against; an unknown value makes them use the tlfGrande
				// sizes.
				actividadPrincipal.putExtra("tipoDispositivo", tipoDispositivo);	// Pasamos ciertos parámetros a la siguiente actividad.
				startActivity(actividadPrincipal);									// Abre la actividad de menú.
				// Removes this screen from the back stack, so Back from the menu does not return
				// here.
				finish();															// Finaliza la actividad actual y su animación.
			}
		},10000);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);		// Si se sale antes de tiempo, ya no se abre el menú.
		super.onDestroy();
	}

}
