/*
 * Builds and runs the popup that configures one station part. The constructor fills a first tab
 * with option lists chosen by the part's type, adds a loadout tab for hangars, lays out the tab
 * buttons and caches display strings. Each list entry carries an Action from this package that
 * changes the part and posts a tip into this popup's speech box. Drawing, updating and touch input
 * go to whichever tab selectTab last made active, and touch reaches the speech box first. Stat
 * lines are drawn stacked downward, then the part's name is drawn between two filled bars.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Shield.ShieldType;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.TargetedEquipment;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ItemManager.Buildable;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.speech.EngineerSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;

import java.text.DecimalFormat;

public final class ItemPopup extends PopupScreen {
	/**
	 * The option actions post their tips into this box through popup.speechBox.
	 */
	final SpeechBox speechBox = new EngineerSpeechBox();
	protected final ShipPart item;
	/**
	 * Each tab's button row and the disposal in onDestroy walk this list; its first entry is the
	 * tab selected at construction.
	 */
	private Array<PanelScreen> tabs;
	private Color accentColor = Side.makeColor( 119, 160, 8, 255 );
	/**
	 * Prints at most one decimal digit and no trailing zero, so 2.0 prints as 2 and 30.25 as 30.2,
	 * because DecimalFormat rounds half to even.
	 */
	private final DecimalFormat valueFormat = new DecimalFormat( "##.#" );
	/**
	 * Set only in the Hangar branch of the constructor; it makes drawContent add the
	 * spawn-interval line.
	 */
	private boolean isHangar;
	/**
	 * These strings are built once in the constructor and stay null for parts of other kinds;
	 * drawContent reads them only under the same type checks.
	 */
	private String bonusText;
	private String shieldBonusDetail;
	private String hangarBonusDetail;
	private String hangarRateText, hangarIntervalText;
	protected final String itemName;
	private float nameWidth;
	protected final Animation arrowTexture;
	/**
	 * This field is assigned last in the constructor, and the option actions read it only when
	 * run, after construction.
	 */
	protected final TargetStrategy strategy;
	
	/**
	 * The item must be non-null; its type decides which lists go on the first tab and whether a
	 * loadout tab follows.
	 */
	public ItemPopup( StationScreen screen, ShipPart item ) {
		super( screen, new Rectangle( 50, 140, 380, 600 ), PopupScreen.defaultColor );
		// Construction items get a fixed message; every other part gets a sentence ending with its
		// name, and hangars get an extra text appended.
		if ( item instanceof ConstructionItem ) speechBox.setText( Texts.get( 813 ), 300 );
		else {
			String text = Texts.get( 814 )+" "+item.getName()+".";
			if ( item.getItemType() == Item.Hangar ) text += Texts.get( 815 );
			speechBox.setText( text, 300 );
		}
		speechBox.layout( 240, 155 );
		this.item = item;
		speechBox.setBackgroundColor( Side.makeColor( 200, 211, 11, 256 ) );
		tabs = new Array<PanelScreen>();
		PanelScreen panel = new PanelScreen( this, "Targeting" );
		tabs.add( panel );
		Item itemType = item.getItemType();
		// Shields, buildings and shuttle bays get no attack or target lists; every other type,
		// hangars included, gets both.
		if ( itemType != Item.Shield && itemType != Item.Building && itemType != Item.ShuttleBay ) addTargetTab( panel );
		// Different actions for different item types.
		if ( itemType == Item.Shield ) addShieldTab( panel );
		else if ( itemType == Item.ShuttleBay ) addMarineTab( panel );
		else if ( itemType == Item.Hangar ) {
			// Hangars get three additions: the flag read by drawContent, an autolaunch list on the
			// first tab, and a second tab that holds the loadout lists.
			isHangar = true;
			addAutolaunchTab( panel );
			PanelScreen loadoutPanel = new PanelScreen( this, "loadout" );
			addHangarTab( loadoutPanel );
			tabs.add( loadoutPanel );
		}
		// Tab buttons are laid out in a row centred on x = 240.
		float tabX = 240 - (tabs.size -1) * 70;
		for ( PanelScreen tab : tabs ) {
			tab.screen.setPosition( tabX, 610 );
			tabX += tab.screen.getWidth() + 20;
		}
		if ( item instanceof ItemBase ) {
			int level = ((ItemBase)item).getLevel();
			bonusText = Texts.get( 883 )+" +"+level+"% ";
		}
		// shieldBonusDetail is built from getHealth and hangarBonusDetail from getMaxHealth;
		// drawContent shows each only when that same getter returns non-zero.
		if ( item instanceof TargetedEquipment ) {
			TargetedEquipment equipment = (TargetedEquipment)item;
			int health = equipment.getMaxHealth(), shield = equipment.getHealth();
			shieldBonusDetail = "+ "+shield+"% "+Texts.get( 818 );
			hangarBonusDetail = "+ "+health+"% "+Texts.get( 749 );
			// For a LaserTurret the X offset is scaled by 60 and shown per second, so 0.5 shows as
			// 30 /s; other parts show it unscaled.
			float launchRate = equipment.getOffsetX();
			if ( equipment instanceof LaserTurret ) hangarRateText = Texts.get( 749 )+": +"+valueFormat.format( 60 * launchRate ) +" /s";
			else hangarRateText = Texts.get( 749 )+": +"+valueFormat.format( launchRate );
			// Shows the reciprocal of the Y offset, so 0.5 shows as 2.
			hangarIntervalText = Texts.get( 884 )+": +"+valueFormat.format( 1 / equipment.getOffsetY() );
		}
		// The targeting tab starts out active. selectTab must run before any draw, update or touch
		// call, since all of these use activeTab.
		selectTab( panel );
		itemName = item.getName();
		// Half the name's width, which drawContent uses to centre the name on x = 240 and to leave
		// room for the bars beside it.
		nameWidth = TextMeasure.measureText( font, itemName ).width/2;
		arrowTexture = Game.assets.getAnimation( "arrow" );
		// The attack and target lists were built before this line, so they read item.getStrategy()
		// directly rather than this field.
		strategy = item.getStrategy();
	}
	/**
	 * Java runs these field initialisers after the superclass constructor and before the
	 * constructor body, so font is already set when the constructor measures the name.
	 */
	BitmapFont font = Battlestation.texts.getFont( Texts.Font.Font1 );
	float lineHeight = Battlestation.texts.getFontMetrics( Texts.Font.Font1 ).y;
	/**
	 * The item must be a ShuttleBay. The list has one entry per Marines value, 25 units apart
	 * going down, with fixed labels for Low, Medium and High and an empty label for any other
	 * value.
	 */
	private void addMarineTab( PanelScreen panel ) {
		final ShuttleBay shuttleBay = (ShuttleBay)item;
		ItemBox items = new ItemBox( this, "Marines" );
		ShuttleBay.Marines[] allItems = ShuttleBay.Marines.values();
		int i = 0;
		for ( ShuttleBay.Marines spawnInterval : allItems ) {
			Action action = new MarinesOption( this, shuttleBay, spawnInterval );
			String name = "";
			switch ( spawnInterval ) {
				case Low: name = "  8  "; break;
				case Medium: name = "  16  "; break;
				case High: name = "  24  "; break;
				default: break;
			}
			MenuItem item = new MenuItem( this, name, action, 0, -i * 25 );
			items.addItem( item );
			// The entry whose value equals what updateSpawnInterval returns is marked as selected.
			if ( shuttleBay.updateSpawnInterval() == spawnInterval ) items.setSelectedItem( item );
			i++;
		}
		items.layout( 180, 440 );
		panel.addPanel( items );
	}
	/**
	 * One entry per ShieldType, labelled by its toString, with the shield's current type marked as
	 * selected.
	 */
	private void addShieldTab( PanelScreen panel ) {
		Shield shield = (Shield)item;
		ItemBox typeItems = new ItemBox( this, "Type" );
		ShieldType[] shieldTypes = ShieldType.values();
		int i = 0;
		for ( ShieldType shieldType : shieldTypes ) {
			Action action = new ShieldTypeOption( this, shield, shieldType );
			MenuItem item = new MenuItem( this, shieldType.toString(), action, 0, -i * 25 );
			typeItems.addItem( item );
			if ( shield.getType() == shieldType ) typeItems.setSelectedItem( item );
			i++;
		}
		typeItems.layout( 180, 440 );
		panel.addPanel( typeItems );
	}
	/**
	 * Builds three lists on the loadout tab, for weapon, shield yes/no and piloting, and adds them
	 * to the panel in the order piloting, shield, weapon.
	 */
	private void addHangarTab( PanelScreen panel ) {
		Hangar hangar = (Hangar)item;
			ItemBox weaponItems = new ItemBox( this, "Weapon" );
			Hangar.FighterWeapon[] weaponTypes = Hangar.FighterWeapon.values();
			int i = 0;
			// Weapons that ItemManager reports as unavailable are skipped, and i counts only added
			// entries, so no gaps appear: if only the second of three weapons is available, it
			// sits at offset 0.
			for ( int n=0; n< weaponTypes.length; n++ ) {
				Hangar.FighterWeapon fighterWeapon = weaponTypes[n];
				if ( ! ItemManager.isWeaponAvailable( fighterWeapon ) ) continue;
				Action action = new FighterWeaponOption( this, hangar, fighterWeapon );
				MenuItem item = new MenuItem( this, fighterWeapon.toString(), action, 0, -i * 25 );
				weaponItems.addItem( item );
				if ( hangar.getWeapon() == fighterWeapon ) weaponItems.setSelectedItem( item );
				i++;
			}
			// When exactly one weapon is listed, a hidden blank entry at -25 pads the list to two
			// rows.
			if ( weaponItems.items.size == 1 ) {
				MenuItem item = new MenuItem( this, "", null, 0, -weaponItems.items.size * 25 );
				item.setHidden( true );
				weaponItems.addItem( item );
			}
			weaponItems.layout( 180, 540 );
			ItemBox shieldItems = new ItemBox( this, "Shield" );
			Action action = new ShieldYesOption( this, hangar );
			MenuItem yes = new MenuItem( this, "Yes", action, 0, 0 );
			// Yes is offered only when the first upgrade of the Shield buildable is purchased; No
			// is always offered.
			if ( ItemManager.findBuildable( Buildable.Type.Shield.toString() ).getUpgrades().get( 0 ).purchased ) shieldItems.addItem( yes );
			if ( hangar.isUpgraded() ) shieldItems.setSelectedItem( yes );
			action = new ShieldNoOption( this, hangar );
			MenuItem no = new MenuItem( this, "No", action, 0, -25 );
			shieldItems.addItem( no );
			if ( ! hangar.isUpgraded() ) shieldItems.setSelectedItem( no );
			shieldItems.layout( 300, 350 );
			shieldItems.close( true );
		ItemBox pilotingItems = new ItemBox( this, "Piloting" );
		Hangar.Piloting[] pilotingTypes = Hangar.Piloting.values();
		int n = 0;
		for ( int i2 = 0; i2 < pilotingTypes.length; i2++ ) {
			Hangar.Piloting piloting = pilotingTypes[i2];
			// Defensive is never offered, and n counts only added entries, so the offsets stay
			// contiguous.
			if ( piloting == Hangar.Piloting.Defensive ) continue;
			action = new PilotingOption( this, hangar, piloting );
			MenuItem item = new MenuItem( this, piloting.toString(), action, 0, -n * 25 );
			if ( hangar.getPiloting() == piloting ) pilotingItems.setSelectedItem( item );
			pilotingItems.addItem( item );
			n++;
		}
		pilotingItems.layout( 80, 350 );
		panel.addPanel( pilotingItems );
		panel.addPanel( shieldItems );
		panel.addPanel( weaponItems );
	}
	/**
	 * Two entries: the first enables autolaunch and the second disables it. Each is shifted 50
	 * units right, and the one that matches the hangar's autoLaunch flag is selected.
	 */
	private void addAutolaunchTab( PanelScreen panel ) {
		ItemBox items = new ItemBox( this, "Autolaunch" );
		for ( int i2 = 0; i2 < 2; i2++ ) {
			boolean autoLaunch = true;
			if ( i2 == 1 ) autoLaunch = false;
			Hangar hangar2 = (Hangar)item;
			Action action = new AutolaunchOption( this, hangar2, autoLaunch );
			String name = "开";
			if ( ! autoLaunch ) name = "关";
			MenuItem item = new MenuItem( this, name, action, 50, -i2 * 25 );
			if ( hangar2.autoLaunch == autoLaunch ) items.setSelectedItem( item );
			items.addItem( item );
		}
		items.layout( 180, 540 );
		panel.addPanel( items );
	}
	/**
	 * The attack and target lists each hold one entry per enum value, 25 units apart, with the
	 * strategy's current value selected.
	 */
	private void addTargetTab( PanelScreen panel ) {
		int i;
		ItemBox attackItems = new ItemBox( this, "Attack" );
		AttackPriority[] allItems = AttackPriority.values();
		for ( i = 0; i < allItems.length; i++ ) {
			AttackPriority attackPriority = allItems[i];
			Action action = new AttackPriorityOption( this, attackPriority );
			MenuItem item = new MenuItem( this, attackPriority.toString(), action, 0, -i * 25 );
			attackItems.addItem( item );
			if ( this.item.getStrategy().attackPriority == attackPriority ) attackItems.setSelectedItem( item );
		}
		panel.addPanel( attackItems );
		attackItems.layout( 300, 400 );
		attackItems.close( true );
		
		ItemBox targetItems = new ItemBox( this, "Target" );
		ShipPriority[] allTargetPriorities = ShipPriority.values();
		for ( i = 0; i < allTargetPriorities.length; i++ ) {
			ShipPriority shipPriority = allTargetPriorities[i];
			Action action = new ShipPriorityOption( this, shipPriority );
			MenuItem item = new MenuItem( this, shipPriority.toString(), action, 0, -i * 25 );
			if ( this.item.getStrategy().shipPriority == shipPriority ) targetItems.setSelectedItem( item );
			targetItems.addItem( item );
		}
		// Hidden spacer entry below the last option.
		MenuItem filler = new MenuItem( this, "", null, 0, -targetItems.items.size * 25 );
		// The size is read before the filler is added, so it lands one row below the last option:
		// with three priorities at 0, -25 and -50, it sits at -75.
		filler.setHidden( true );
		targetItems.addItem( filler );
		targetItems.layout( 80, 400 );
		panel.addPanel( targetItems );
	}
	@Override
	protected final void drawContent( SpriteBatch batch ) {
		font.setColor( StationScreen.accentColor );
		Animation icon = item.getItemType().getIcon();
		if ( icon != null ) icon.drawAt( 0, 100, 700, batch );
		activeTab.render( batch );
		font.setColor( accentColor );
		// Stat lines start at 710 + 25 + lineHeight, and each drawn line lowers y by 20, so
		// skipped lines leave no gap: with two lines shown they sit at 735 and 715 plus
		// lineHeight, and the next starts at 695.
		float y = 25 + lineHeight;
		if ( item instanceof TargetedEquipment ) {
			TargetedEquipment equipment = (TargetedEquipment)item;
			int maxHealth = equipment.getMaxHealth(), shieldPercent = equipment.getHealth();
			if ( maxHealth != 0 ) {
				font.draw( batch, hangarBonusDetail, 140, 710 + y );
				y -= 20;
			}
			if ( shieldPercent != 0 ) {
				font.draw( batch, shieldBonusDetail, 140, 710 + y );
				y -= 20;
			}
			// The rate and interval texts stay at fixed positions however many bonus lines were
			// drawn above them.
			font.draw( batch, hangarRateText, 150, 550 + lineHeight );
			font.draw( batch, hangarIntervalText, 150, 530 + lineHeight );
		}
		if( isHangar ) {
			float hangarBonus = ((Hangar)item).getSpawnInterval();
			// This string is rebuilt every frame from the hangar's current spawn interval, unlike
			// the strings built in the constructor.
			hangarText = Texts.get( 882 )+ valueFormat.format( hangarBonus )+" ";
			font.draw( batch, hangarText, 140, 710 + y );
			y -= 20;
		}
		if ( item instanceof Shield ) {
			Shield shield = (Shield)item;
			int bonusPercent = shield.getCapacityPercent();
			int bonusRegenPercent = shield.getRegenBonus();
			// The shield strings are rebuilt every frame from the shield's current values.
			shieldBonusText = "+"+bonusPercent+"% "+Texts.get( 885 );
			shieldRegenText = "+"+bonusRegenPercent+"% "+Texts.get( 886 );
			shieldBonusLabel = Texts.get( 885 )+": "+shield.getCapacity()+" ";
			shieldRegenLabel = Texts.get( 886 )+": "+valueFormat.format( shield.getRegenRate() )+" ";
			if ( bonusPercent != 0 ) {
				font.draw( batch, shieldBonusText, 140, 710 + y );
				y -= 20;
			}
			if ( bonusRegenPercent != 0 ) {
				font.draw( batch, shieldRegenText, 140, 710 + y );
				y -= 20;
			}
			font.draw( batch, shieldBonusLabel, 150, 550 + lineHeight );
			font.draw( batch, shieldRegenLabel, 150, 530 + lineHeight );
		}
		// Shields draw their own bonus lines, so the level line is drawn only for other ItemBase
		// parts.
		if ( item instanceof ItemBase && !( item instanceof Shield ) ) font.draw( batch, bonusText, 140, 710 + y );
		speechBox.draw( batch );
		font.setColor( StationPopup.oliveColor );
		font.draw( batch, itemName, 240 - nameWidth, 760 -Settings2.viewportY + lineHeight );
		// The sprite batch is ended before the shape drawing and begun again afterwards, so the
		// caller gets the batch back active, as it was passed in.
		batch.end();
		Gdx.gl.glEnable( GL20.GL_BLEND );
		graphics.shapes.begin();
		// Two bars of equal width flank the name with 5 units of space on each side: with
		// viewportX 0 and nameWidth 60, the left bar spans 0 to 175, the name 180 to 300 and the
		// right bar 305 to 480.
		graphics.shapes.fillRect( Settings2.viewportX, 738 -Settings2.viewportY, 240 -Settings2.viewportX -nameWidth -5, 15, StationPopup.oliveColor );
		graphics.shapes.fillRect( 240 + nameWidth + 5, 738 -Settings2.viewportY, 240 -Settings2.viewportX -nameWidth -5, 15, StationPopup.oliveColor );
		graphics.shapes.end();
		batch.begin();
	}
	@Override
	protected final void updateContent( float delta ) {
		// Only the active tab is updated.
		activeTab.update( delta );
	}
	
	private String shieldBonusText, shieldRegenText;
	private String shieldBonusLabel, shieldRegenLabel;
	private String hangarText;
	private PanelScreen activeTab;
	
	/**
	 * Sets the entry's colour in place to opaque white.
	 */
	protected static void resetColors( MenuItem item ) {
		item.color.r = 1f;
		item.color.g = 1f;
		item.color.b = 1f;
		item.color.a = 1f;
	}
	
	/**
	 * Every tab first gets setHidden(false), then only the chosen one gets setHidden(true); the
	 * chosen tab becomes the target of rendering, updates and touch input.
	 */
	final void selectTab( PanelScreen tab ) {
		for ( PanelScreen panel : tabs ) panel.setHidden( false );
		activeTab = tab;
		activeTab.setHidden( true );
	}
	
	@Override
	protected final void onTouchDown( float x, float y, int pointer, int button ) {
		// The speech box sees each touch before the active tab does, and both always receive it.
		speechBox.touchDown( x, y, pointer, button );
		activeTab.onTouchDown( x, y );
	}
	
	@Override
	protected final void onTouchUp( float x, float y, int pointer, int button ) {
		speechBox.touchUp( x, y, pointer, button );
		activeTab.onTouchUp( x, y );
	}
	
	@Override
	protected final void onTouchDragged( float x, float y, int pointer ) {
		speechBox.touchDragged( x, y, pointer );
		activeTab.onTouchDrag( x, y );
	}
	
	@Override
	protected final void onClosed() {
		// Back closes the popup as its close button does; the tabs are disposed in onDestroy.
	}
	
	@Override
	protected final void onDestroy() {
		// Every tab, the loadout tab included, is disposed here.
		for ( PanelScreen item : tabs ) item.dispose();
	}
	
	public final void pressLoadoutButton() {
		// Presses each tab whose button screen is named loadoutNappi; if no name matches, nothing
		// happens.
		for ( int i2 = 0; i2 < tabs.size; i2++ ) {
			PanelScreen tab = tabs.get( i2 );
			if ( tab.screen.getName().equals( "loadoutNappi" ) ) tab.screen.press();
		}
	}
}
