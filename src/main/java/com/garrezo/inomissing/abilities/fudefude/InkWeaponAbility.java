/*
 * Lets the user hold an ink weapon item for a limited time. The alternate-mode component picks the
 * InkWeapon shape, starting at SABRE, and createItemStack builds the held item from that shape.
 * The continuous component drives the start, tick and end events. The start event records whether
 * the draw began inside a painted Ukiyo-e area, and each tick narrows that to whether the user
 * still stands there, which decides whether inkHeldNow reports INK or zero. The tick event stops
 * the weapon after LIFE ticks or when the user is soaked, and the end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.ItemAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class InkWeaponAbility extends ItemAbility implements InkHolding
{
	/**
	 * Amount returned by inkHeldNow while the weapon is drawn and not free.
	 */
	public static final float INK = 15.0F;

	/**
	 * Maximum run in ticks; at 20 ticks a second, 1200 gives the 60 seconds promised in the
	 * description.
	 */
	private static final int LIFE = 1200;
	/**
	 * Cooldown in ticks, started by onEnd and shown in the tooltip; 200 ticks is 10 seconds.
	 */
	private static final float COOLDOWN = 200.0F;

	/**
	 * Registers four description texts in this order: drawing, dissolving, sabre, spear.
	 * appendDescription picks among them by index.
	 */
	public static final RegistryObject<AbilityCore<InkWeaponAbility>> INSTANCE = MissingRegistry
		.registerAbility("ink_weapon", "Ink Weapon",
			(name, displayName) -> new AbilityCore.Builder<InkWeaponAbility>(name, displayName,
				AbilityCategory.DEVIL_FRUITS, InkWeaponAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
						ImmutablePair.of("The user draws a weapon of ink in their hand, for 60 seconds at most.", null),
						ImmutablePair.of("The weapon dissolves if it leaves the user's hands, or in water", null),
						ImmutablePair.of("The sabre is the quick weapon.", null),
						ImmutablePair.of("The spear is slower and reaches further.", null)))
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/ink_sabre.png"))
					.setSourceType(SourceType.SLASH)
					.setSourceHakiNature(SourceHakiNature.IMBUING)
					.build("inomissing"));

	/**
	 * Holds the current shape, starting at SABRE; createItemStack reads it, so a mode change
	 * alters the next item built.
	 */
	private final AltModeComponent<InkWeapon> shape = new AltModeComponent<>(this, InkWeapon.class, InkWeapon.SABRE)
		.addChangeModeEvent((entity, ability, weapon) -> {
			// Keeps the shown name and icon in step with the chosen shape; the constructor sets
			// only the SABRE name, and the starting icon comes from the core.
			this.setDisplayName(weapon.displayName);
			this.setDisplayIcon(weapon.icon);
			return true;
		});

	// Drawn inside an Ukiyo-e painting: the weapon holds no ink while the user stays in it
	private boolean quick;
	/**
	 * Recomputed every tick as quick and still standing in the painting, so stepping out of it
	 * makes inkHeldNow return INK again.
	 */
	private boolean free;

	/**
	 * Builds one tooltip page per shape, each with text 0, then text 2 for SABRE or text 3 for any
	 * other shape, then text 1, followed by the cooldown, duration, brush and source lines.
	 */
	@Override
	public void appendDescription(Player player, AbilityTooltip tooltip) {
		ModeTooltips.pages(this, player, tooltip, this.shape, m -> m.displayName,
				m -> ModeTooltips.text("inomissing", "ink_weapon", 0, m == InkWeapon.SABRE ? 2 : 3, 1),
				m -> new AbilityDescriptionLine.IDescriptionLine[] {
					CooldownComponent.getTooltip(COOLDOWN),
					ContinuousComponent.getTooltip(LIFE),
					FudeHelper.BRUSH_LINE,
					AkumaSourceTooltip.iconless()
				});
	}

	/**
	 * Adds the shape component and hooks the three continuous events; those hooks are what time
	 * the weapon out and start its cooldown.
	 */
	public InkWeaponAbility(AbilityCore<InkWeaponAbility> core) {
		super(core);
		this.addComponents(this.shape);
		this.setDisplayName(InkWeapon.SABRE.displayName);
		this.continuousComponent.addStartEvent(this::onStart)
			.addTickEvent(this::onTick)
			.addEndEvent(this::onEnd);
	}

	/**
	 * Builds a new stack of the current shape's item on every call.
	 */
	@Override
	public ItemStack createItemStack(LivingEntity entity) {
		return new ItemStack(this.shape.getCurrentMode().item());
	}

	/**
	 * True only while the continuous component is running.
	 */
	public boolean isHeld() {
		return this.continuousComponent.isContinuous();
	}

	/**
	 * Gives 0 when not drawn or while free, otherwise INK; for example, drawn in a painting and
	 * still standing in it gives 0, and stepping out gives 15.
	 */
	@Override
	public float inkHeldNow() {
		return this.continuousComponent.isContinuous() && !this.free ? INK : 0.0F;
	}

	private void onStart(LivingEntity entity, IAbility ability) {
		// Sampled once at start from the entity's position, so walking into a painting later does
		// not make this draw free.
		this.quick = UkiyoENoKuniAbility.paints(entity, entity.m_20182_());
		// Starts free when drawn inside the painting, so ink reads as 0 until the first tick
		// recomputes it.
		this.free = this.quick;
		// The sound plays only when m_5776_() is false; pitch 1.4 sets it apart from the lower end
		// sound.
		if (!entity.m_9236_().m_5776_()) {
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144181_, SoundSource.PLAYERS, 1.0F, 1.4F);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		// Once quick is false, this stays false for the whole draw; a true quick still needs
		// stands on every tick.
		this.free = this.quick && UkiyoENoKuniAbility.stands(entity);
		// Stops once the run reaches LIFE, e.g. at 1200 ticks after 60 seconds, or as soon as the
		// user is soaked, and only when m_5776_() is false.
		if (!entity.m_9236_().m_5776_()
				&&
				(this.continuousComponent.getContinueTime() >= LIFE || AkumaStates.soaked(entity))) {
			this.continuousComponent.stopContinuity(entity);
		}
	}

	/**
	 * Runs whenever the weapon ends, whether by timeout, water or another stop, so the cooldown
	 * starts in each of these cases.
	 */
	private void onEnd(LivingEntity entity, IAbility ability) {
		if (!entity.m_9236_().m_5776_()) {
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144181_, SoundSource.PLAYERS, 0.8F, 0.6F);
		}
		// The cooldown begins only when the weapon is gone, not when it is drawn.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
