/*
 * Application listener that picks the start-up path, routes named scenes and drives the frame
 * loop. The constructor fixes deviceMode and ASSETPATH from the given resolver. On android, create
 * checks the expansion file against OBB_SIZE and either mounts it or starts a download; on
 * desktop, resize starts the title once the height is 600. changeScene either builds the shared
 * MainStage for the title or book or hands the request to actionResolver, and render applies any
 * pending sceneChanger before clearing, acting and drawing the stage.
 */
package app.general;

import app.misc.ActionResolver;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

public class Anomaly implements ApplicationListener
{

	// Build target: DEVICE is NOOK or GOOGLE, MODE is Normal or LITE.
	// NOOK/GOOGLE with Normal or LITE checks its OBB at start-up and goes to the download if it is missing.
	public static final String DEVICE = "NOOK";
	public static final String MODE = "LITE";


	// start here ========= stuff for OBBS
	// OBB files are named main.<version>.<package name>.obb
	public static final long OBB_SIZE = 60571714L;
	/**
	 * Set from actionResolver.getAssetPath() in the constructor and joined to the file name with
	 * no separator, so it must already end with one.
	 */
	public static String ASSETPATH = "";
	public static boolean exitShowing = false;
	/**
	 * Directory that getFile joins with "/" to each path when the build reads assets from the
	 * expansion file; getFile does not check that it has been set.
	 */
	public static String obbPath = "" ;
	// end here ========= stuff for OBBS

	// virtual stage size 1024 X 600; real screen sizes are scaled against it
	public static final int DEFAULT_WIDTH = 1024;
	public static final int DEFAULT_HEIGHT = 600;

	/**
	 * Last size passed to resize, in real pixels.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Height the screen would have at a width of DEFAULT_WIDTH with its aspect ratio kept; e.g.
	 * 1280 by 800 gives 800 / 1280 * 1024 = 640.
	 */
	public static int realScreenHeight;


	/**
	 * Pending scene name that render passes to changeScene once and then clears, so a name stored
	 * here is acted on at the start of the next frame.
	 */
	public static String sceneChanger = null;
	/**
	 * Stays "android" unless the constructor receives a null resolver, which switches it to
	 * "desktop".
	 */
	public static  String deviceMode = "android";


	/**
	 * Page names in ascending order with some numbers absent, e.g. Pg009 and Pg011, so an index
	 * into this array is not the page number.
	 */
	public static final String[] pgArray =
	{
		"Pg004",
		"Pg005",
		"Pg006",
		"Pg007",
		"Pg008",
		"Pg010",
		"Pg012",
		"Pg013",
		"Pg014",
		"Pg015",
		"Pg016",
		"Pg017",
		"Pg018",
		"Pg019",
		"Pg020",
		"Pg021",
		"Pg022",
		"Pg023",
		"Pg024",
		"Pg025",
		"Pg026",
		"Pg027",
		"Pg028",
		"Pg029",
		"Pg030",
		"Pg031",
		"Pg032",
		"Pg033",
		"Pg034",
		"Pg035",
		"Pg036",
		"Pg037",
		"Pg038",
		"Pg039",
		"Pg040",
		"Pg041",
		"Pg042",
		"Pg043",
		"Pg044",
		"Pg045",
		"Pg046",
		"Pg047",
		"Pg048",
		"Pg049",
		"Pg050",
		"Pg051",
		"Pg052",
		"Pg053",
		"Pg054",
		"Pg055",
		"Pg056",
		"Pg057",
		"Pg058",
		"Pg059",
		"Pg060",
		"Pg061",
		"Pg062",
		"Pg063",
		"Pg064",
		"Pg065",
		"Pg066",
		"Pg067",
		"Pg068",
		"Pg069",
		"Pg070",
		"Pg071",
		"Pg072",
		"Pg073",
		"Pg074",
		"Pg075",
		"Pg076",
		"Pg077",
		"Pg078",
		"Pg079",
		"Pg080",
		"Pg081",
		"Pg082",
		"Pg083",
		"Pg084",
		"Pg085",
		"Pg086",
		"Pg087",
		"Pg088",
		"Pg089",
		"Pg090",
		"Pg091",
		"Pg092",
		"Pg093",
		"Pg094",
		"Pg096",
		"Pg097",
		"Pg098",
		"Pg099",
		"Pg100",
		"Pg101",
		"Pg102",
		"Pg103",
		"Pg104",
		"Pg105",
		"Pg106",
		"Pg107",
		"Pg108",
		"Pg109",
		"Pg110",
		"Pg111",
		"Pg112",
		"Pg113",
		"Pg114",
		"Pg115",
		"Pg116",
		"Pg117",
		"Pg118",
		"Pg119",
		"Pg120",
		"Pg121",
		"Pg122",
		"Pg123",
		"Pg124",
		"Pg125",
		"Pg126",
		"Pg127",
		"Pg128",
		"Pg129",
		"Pg130",
		"Pg133",
		"Pg135",
		"Pg136",
		"Pg137",
		"Pg138",
		"Pg139",
		"Pg140",
		"Pg141",
		"Pg142",
		"Pg143",
		"Pg144",
		"Pg145",
		"Pg146",
		"Pg147",
		"Pg148",
		"Pg149",
		"Pg150",
		"Pg151",
		"Pg152",
		"Pg153",
		"Pg154",
		"Pg155",
		"Pg156",
		"Pg157",
		"Pg158",
		"Pg160",
		"Pg162",
		"Pg163",
		"Pg164",
		"Pg165",
		"Pg166",
		"Pg167",
		"Pg168",
		"Pg169",
		"Pg170",
		"Pg171",
		"Pg172",
		"Pg173",
		"Pg174",
		"Pg175",
		"Pg176",
		"Pg178",
		"Pg179",
		"Pg180",
		"Pg181",
		"Pg182",
		"Pg183",
		"Pg184",
		"Pg185",
		"Pg186",
		"Pg187",
		"Pg188",
		"Pg189",
		"Pg190",
		"Pg191",
		"Pg192",
		"Pg193",
		"Pg194",
		"Pg195",
		"Pg196",
		"Pg197",
		"Pg198",
		"Pg199",
		"Pg200",
		"Pg201",
		"Pg202",
		"Pg203",
		"Pg204",
		"Pg205",
		"Pg206",
		"Pg207",
		"Pg208",
		"Pg209",
		"Pg210",
		"Pg211",
		"Pg212",
		"Pg213",
		"Pg214",
		"Pg215",
		"Pg216",
		"Pg217",
		"Pg218",
		"Pg220",
		"Pg221",
		"Pg222",
		"Pg223",
		"Pg224",
		"Pg225",
		"Pg226",
		"Pg227",
		"Pg228",
		"Pg229",
		"Pg230",
		"Pg232",
		"Pg233",
		"Pg234",
		"Pg235",
		"Pg236",
		"Pg237",
		"Pg238",
		"Pg239",
		"Pg240",
		"Pg241",
		"Pg242",
		"Pg243",
		"Pg244",
		"Pg245",
		"Pg246",
		"Pg247",
		"Pg248",
		"Pg249",
		"Pg250",
		"Pg251",
		"Pg252",
		"Pg253",
		"Pg254",
		"Pg255",
		"Pg256",
		"Pg257",
		"Pg258",
		"Pg259",
		"Pg260",
		"Pg261",
		"Pg262",
		"Pg263",
		"Pg264",
		"Pg265",
		"Pg266",
		"Pg267",
		"Pg268",
		"Pg269",
		"Pg270",
		"Pg272",
		"Pg273",
		"Pg274",
		"Pg275",
		"Pg276",
		"Pg277",
		"Pg278",
		"Pg279",
		"Pg280",
		"Pg281",
		"Pg282",
		"Pg283",
		"Pg284",
		"Pg285",
		"Pg286",
		"Pg287",
		"Pg288",
		"Pg289",
		"Pg290",
		"Pg291",
		"Pg292",
		"Pg293",
		"Pg294",
		"Pg295",
		"Pg296",
		"Pg297",
		"Pg298",
		"Pg299",
		"Pg300",
		"Pg301",
		"Pg302",
		"Pg303",
		"Pg304",
		"Pg305",
		"Pg306",
		"Pg308",
		"Pg309",
		"Pg310",
		"Pg311",
		"Pg312",
		"Pg313",
		"Pg314",
		"Pg315",
		"Pg316"

	};




	/**
	 * Created lazily by changeScene for the title or book scene and set back to null by dispose.
	 */
	public MainStage stage;
	ActionResolver	actionResolver;


	public Anomaly(ActionResolver ar)
	{

		actionResolver = ar;
		// A null resolver marks a desktop run, in which scenes that go through actionResolver and
		// the android branches of create, pause and resume must not be reached.
		if (ar == null)
		{
			deviceMode = "desktop";
		}
		else
		{
			ASSETPATH = actionResolver.getAssetPath();
		}
	}

	@Override
	public void create()
	{
		System.out.println("----------------CREATE");
		// On desktop nothing starts here; resize starts the title instead.
		if (deviceMode == "android")
		{

		    if (DEVICE.equals("NOOK") || DEVICE.equals("GOOGLE"))
			{

			    // Normal and LITE differ only in the expansion file name they check; any other
			    // MODE goes straight to the title.
			    if (MODE.equals("Normal"))
				{
					String tempPath = ASSETPATH + "main.1.com.elvavan.anomaly.data.obb";

					// A missing file, or one whose length differs from OBB_SIZE, leads to
					// downloadSection0; only an exact match is mounted, and neither path creates
					// the stage here.
					if (Gdx.files.absolute(tempPath).exists())
					{
					  	long fs = Gdx.files.absolute(tempPath).length();


					   	if (fs == OBB_SIZE)
						{
							actionResolver.mountOBB();
					    }

					   	else
					   	{
					    	changeScene("downloadSection0");
					   	}
				   }
					else
					{
					   changeScene("downloadSection0");
				   }
				}

			    else if (MODE.equals("LITE"))
				{

					// Same check as the Normal branch, against the LITE file name.
					String tempPath = ASSETPATH + "main.1.com.elvavan.anomalylite.data.obb";

				    if (Gdx.files.absolute(tempPath).exists())
				   	{
						long fs = Gdx.files.absolute(tempPath).length();


					   	if (fs == OBB_SIZE)
					   	{
					    	actionResolver.mountOBB();
					   	}

					   	else
					   	{
					    	changeScene("downloadSection0");
					   	}
				   	}
					else
					{
		                changeScene("downloadSection0");
					}

				}
			    else
			    {
			    	changeScene("title");
			    }
			}
			else
			{

			   changeScene("title");
			}
		}// End of android



		// Started after the start-up choice and paired with the end call in pause and the start
		// call in resume.
		if (deviceMode == "android")
		{actionResolver.doFlurry();}

	}

	/**
	 * Dispatches on the exact, case-sensitive name, and an unknown name does nothing. Only title,
	 * book and exit work without an actionResolver.
	 */
	public void changeScene(String scene)
	{
		System.out.println("----------------CHANGE SCENE" + scene);
		if (scene.equals("intro"))
		{
			actionResolver.showIntroVid();
		}
		else if (scene.equals("title"))
	    {
			// Title and book share one MainStage, so going from title to book keeps the stage and
			// lets doBook remove the title screen.
			if (stage == null)
			{
				stage = new MainStage(Anomaly.DEFAULT_WIDTH, Anomaly.DEFAULT_HEIGHT, true);
			}
			stage.doTitleScreen();

	    }
		else if (scene.equals("instructions"))
	    {
			actionResolver.showInstructionsVid();
	    }
		else if (scene.equals("book"))
	    {
			if (stage == null)
			{
				stage = new MainStage(Anomaly.DEFAULT_WIDTH, Anomaly.DEFAULT_HEIGHT, true);
			}
			stage.doBook();
	    }
		else if (scene.equals("facebook"))
	    {
			actionResolver.openFacebook();
	    }
		else if (scene.equals("twitter"))
	    {
			actionResolver.openTwitter();
	    }
		else if (scene.equals("youtube"))
	    {
			actionResolver.openYoutube();
	    }
		else if (scene.equals("blog"))
	    {
			actionResolver.openBlog();
	    }
		else if (scene.equals("site"))
	    {
			actionResolver.openSite();
	    }
		else if (scene.equals("review"))
	    {
			actionResolver.openBlog();
	    }
		else if (scene.equals("buy"))
	    {
			actionResolver.openBuy();
	    }
		else if (scene.equals("unlock"))
	    {
			actionResolver.unlock();
	    }
		else if (scene.equals("downloadSection0"))
		{
			actionResolver.downloadSection0();
		}
		else if (scene.equals("downloadSection1"))
		{
			actionResolver.downloadSection1();
		}
		else if (scene.equals("downloadSection2"))
		{
			actionResolver.downloadSection2();
		}
		else if (scene.equals("downloadSection3"))
		{
			actionResolver.downloadSection3();
		}
		else if (scene.equals("exit"))
		{
		   Gdx.app.exit();
		}
		else if (scene.equals("mountOBB"))
		{
			actionResolver.mountOBB();
		}

	}


	@Override
	public void dispose()
	{
		System.out.println("----------------DISPOSE");
		if (stage != null)
		{
			stage.dispose();
		}
		// Cleared so that a later title or book request builds a fresh stage.
		stage = null;
	}


	@Override
	public void render()
	{
		if (sceneChanger != null)
		{
			changeScene(sceneChanger);
			// Cleared after the call, so a name stored into sceneChanger during changeScene is
			// dropped.
			sceneChanger = null;
		}


		// Nothing is cleared or drawn until a stage exists, as after create has mounted or started
		// downloading the expansion file.
		if (stage != null)
		{
			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			// The colour set here takes effect at the next frame's clear.
			Gdx.gl.glClearColor(0, 0, 0, 1);
			// Frame time in whole milliseconds, truncated; e.g. 0.0167 s gives 16.
			int delta = (int) (Gdx.graphics.getDeltaTime() * 1000f);
			stage.act(delta);
			stage.draw();
		}

	}

	@Override
	public void resize(int width, int height)
	{

		System.out.println("----------------RESIZE");


		screenWidth = width;
		screenHeight = height;

		// screen height as it would be at a width of 1024

		realScreenHeight = (int) ((float) height / (float) width * 1024f);

		// Only a height of exactly 600 enters this branch; on desktop it starts the title, and
		// other heights only record the sizes above.
		if (height == 600)
		{
			System.out.println("----------------RESIZE FINAL  (REAL START OF THINGS");




			realScreenHeight = (int) ((float) height / (float) width * 1024f);

			if (deviceMode.equals("desktop"))
			{
				changeScene("title");
			}

		}


	}

	@Override
	public void pause()
	{
		// Ends what create and resume started, only on android, where actionResolver is non-null.
		if (deviceMode == "android")
		{actionResolver.endFlurry();}
		System.out.println("----------------PAUSE");


	}

	@Override
	public void resume()
	{
		if (deviceMode == "android")
		{actionResolver.doFlurry();}
		System.out.println("----------------RESUME");
	}





	/**
	 * With DEVICE GOOGLE or NOOK, MODE LITE and a non-desktop run, the path is read as an absolute
	 * path under obbPath, e.g. obbPath "/a" and path "b.png" give "/a/b.png". Otherwise it is read
	 * from internal assets. The printed flag only reports whether the file exists; a missing file
	 * is still returned.
	 */
	public static FileHandle getFile(String path)
	{
		FileHandle f;

		if ((DEVICE.equals("GOOGLE") ||  DEVICE.equals("NOOK")) && MODE.equals("LITE") && deviceMode != "desktop")
			{

			String myPath = obbPath + "/" + path;
				f = Gdx.files.absolute(myPath);
				System.out.println("mypath" + f.exists());
			}
		else
		{
		     f = Gdx.files.internal(path);
		}


			return f;
	}


}
