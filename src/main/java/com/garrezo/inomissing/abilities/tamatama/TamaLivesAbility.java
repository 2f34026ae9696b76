package com.garrezo.inomissing.abilities.tamatama;

import com.garrezo.akumalib.api.abilities.ExtraLivesAbility;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.akumalib.util.AttributeBonusHelper;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The user is an egg with three lives. A lethal blow that would kill anyone else instead
 * breaks the egg: for five seconds the user is a yolk that can't move, attack or use
 * abilities, and nothing can hurt it either - afterwards they are born again, first as a
 * chick, then as a rooster. Killed as a rooster, the user dies for real. After ten minutes
 * without losing a life, the user is an egg again, with all three lives.
 */
public class TamaLivesAbility extends ExtraLivesAbility
{
	/** The lives the user has as an egg. The chick has two left, the rooster one. */
	public static final int LIVES = 3;
	/** How long the user stays a yolk after losing a life. */
	public static final int YOLK_TICKS = 100;
	/** Ten minutes of quiet, and the egg is whole again. */
	public static final int RETURN_TICKS = 6000 * 2;
	/**
	 * Armour added while the user is an egg, shown in the tooltip with a "+" sign.
	 */
	public static final float EGG_ARMOR = 4F;
	public static final float CHICK_SPEED = 0.35F;
	public static final float CHICK_PUNCH = 2F;
	public static final float ROOSTER_PUNCH = 4F;
	public static final float ROOSTER_ARMOR = 6F;
	public static final float ROOSTER_TOUGHNESS = 3F;
	public static final float ROOSTER_KNOCKBACK = 0.3F;

	private static Component form(String key, String name)
	{
		return Component.m_237115_(MissingRegistry.registerAbilityName("tama_lives.form." + key, name))
				.m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN));
	}

	private static Component stat(Component name, float percent, String sign)
	{
		return new AbilityStat.Builder(name, percent).withSign(sign).withBuff(true).build().getStatDescription();
	}

	private static final Component STAT_ARMOR = MissingRegistry.stat("tama_armor", "Armor");
	private static final Component STAT_SPEED = MissingRegistry.stat("tama_speed", "Speed");
	private static final Component STAT_PUNCH = MissingRegistry.stat("tama_punch", "Fist Damage");
	private static final Component STAT_TOUGHNESS = MissingRegistry.stat("tama_toughness", "Armor Toughness");
	private static final Component STAT_KNOCKBACK = MissingRegistry.stat("tama_knockback", "Knockback Resistance %");

	public static final RegistryObject<AbilityCore<TamaLivesAbility>> INSTANCE = MissingRegistry.registerAbility("tama_lives", "Three Lives", (name, title) ->
	{
		Component[] DESCRIPTION = DescriptionText.text(name);

		return new AbilityCore.Builder<>(name, title, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, TamaLivesAbility::new)
				.addDescriptionLine(DESCRIPTION)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						(entity, ability) -> form("egg", "Egg"),
						(entity, ability) -> stat(STAT_ARMOR, EGG_ARMOR, "+"))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						(entity, ability) -> form("chick", "Chick"),
						(entity, ability) -> stat(STAT_SPEED, 1F + CHICK_SPEED, "x"),
						(entity, ability) -> stat(STAT_PUNCH, CHICK_PUNCH, "+"))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						(entity, ability) -> form("rooster", "Rooster"),
						(entity, ability) -> stat(STAT_PUNCH, ROOSTER_PUNCH, "+"),
						(entity, ability) -> stat(STAT_ARMOR, ROOSTER_ARMOR, "+"),
						(entity, ability) -> stat(STAT_TOUGHNESS, ROOSTER_TOUGHNESS, "+"),
						(entity, ability) -> stat(STAT_KNOCKBACK, ROOSTER_KNOCKBACK * 100F, "+"))
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/tama_lives.png"))
				.addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
				.build("inomissing");
	});

	private static final class DescriptionText
	{
		static Component[] text(String name)
		{
			return AbilityHelper.registerDescriptionText("inomissing", name,
					ImmutablePair.of("The user is an egg with 3 lives. A blow that would kill them cracks them instead. They become a yolk for 5 seconds then are born again in the next form, first a fast chick then a strong rooster. Killed as a rooster the user dies for real", null),
					ImmutablePair.of("The yolk can't move, attack or use abilities but nothing can hurt it", null),
					ImmutablePair.of("The user can't choose their form. After 10 minutes without losing a life the user is an egg again with all 3 lives", null)
			);
		}
	}

	/* One tag, one set of transient modifiers: swapping form swaps them all at once. */
	private static final UUID STATS = UUID.fromString("3b6f2c1a-7d44-4e0b-9a58-c2e1f0a6d733");

	private static final int NONE = 0;
	private static final int EGG = 1;
	private static final int YOLK = 2;
	private static final int CHICK = 3;
	private static final int ROOSTER = 4;

	private final MorphComponent morphComponent = new MorphComponent(this);
	/** The form currently applied to the user. */
	private int shown = NONE;
	/** Game time at which all lives come back, or Long.MAX_VALUE when none are owed. */
	private long backAt = Long.MAX_VALUE;
	/** A yolk waiting to be born in the next form. */
	private boolean unborn;

	public TamaLivesAbility(AbilityCore<TamaLivesAbility> core)
	{
		super(core, LIVES, "lives", "yolkAt", YOLK_TICKS);

		this.addComponents(this.morphComponent);
		this.addDuringPassiveEvent(this::everyTick);
		this.addRemoveEvent((entity, ability) ->
		{
			// Only the server changes forms. The client follows through show() and sync().
			if (!entity.m_9236_().f_46443_)
				this.put(entity, NONE);
		});
	}

	@Override
	public void tick(LivingEntity entity)
	{
		super.tick(entity);

		/* a disabled ability shows no form */
		if (!entity.m_9236_().f_46443_ && this.shown != NONE && this.isAbilityDisabled())
			this.put(entity, NONE);
	}

	/** Whether the form's modifier is missing from the user's attributes. */
	private static boolean bare(LivingEntity entity, int form)
	{
		// Each form is checked on one attribute it always changes: speed for the chick, armour for
		// the egg and rooster. The yolk and NONE have no modifier to lose, so they are never bare.
		Attribute attack = form == CHICK ? Attributes.f_22279_
				: form == EGG || form == ROOSTER ? Attributes.f_22284_ : null;
		AttributeInstance attr = attack == null ? null : entity.m_21051_(attack);
		// A missing attribute instance counts as not bare, so put() doesn't keep reapplying the
		// form every tick.
		return attr != null && attr.m_22111_(STATS) == null;
	}

	/** Ticks until the egg comes back, or -1 when it can't. */
	public int untilBack(long now)
	{
		// Clamped at 0 so a due but not yet granted return reads as 0, not a negative time. The
		// difference stays within an int because it is at most RETURN_TICKS.
		return this.backAt == Long.MAX_VALUE ? -1 : (int) Math.max(0, this.backAt - now);
	}

	private int form(long now)
	{
		if (this.isAbilityDisabled())
			return NONE;

		// The yolk wins over the lives count, so the form only moves on once the spared time is
		// over.
		if (this.isSpared(now))
			return YOLK;

		// Any count below 2, including 0, is the rooster.
		return switch (this.count())
		{
			/* three lives is the egg, two the chick, one the rooster */
			case 3 -> EGG;
			case 2 -> CHICK;
			default -> ROOSTER;
		};
	}

	@Nullable
	private static MorphInfo morph(int form)
	{
		return switch (form)
		{
			case EGG -> MissingMorphs.TAMA_TAMA_EGG.get();
			case YOLK -> MissingMorphs.TAMA_TAMA_YOLK.get();
			case CHICK -> MissingMorphs.TAMA_TAMA_CHICK.get();
			case ROOSTER -> MissingMorphs.TAMA_TAMA_ROOSTER.get();
			default -> null;
		};
	}

	private static void stat(LivingEntity entity, Attribute attribute, double amount, AttributeModifier.Operation op)
	{
		AttributeBonusHelper.setTransient(entity, attribute, STATS, "Three Lives", amount, op);
	}

	private static void stats(LivingEntity entity, int form)
	{
		/* the egg is armoured, the rooster tougher and harder to throw, and the chick
		   faster. Only one of them at a time. */
		stat(entity, Attributes.f_22284_, form == EGG ? EGG_ARMOR : form == ROOSTER ? ROOSTER_ARMOR : 0, AttributeModifier.Operation.ADDITION);
		stat(entity, Attributes.f_22285_, form == ROOSTER ? ROOSTER_TOUGHNESS : 0, AttributeModifier.Operation.ADDITION);
		stat(entity, Attributes.f_22278_, form == ROOSTER ? ROOSTER_KNOCKBACK : 0, AttributeModifier.Operation.ADDITION);
		stat(entity, Attributes.f_22279_, form == CHICK ? CHICK_SPEED : 0, AttributeModifier.Operation.MULTIPLY_TOTAL);
		stat(entity, ModAttributes.PUNCH_DAMAGE.get(), form == CHICK ? CHICK_PUNCH : form == ROOSTER ? ROOSTER_PUNCH : 0, AttributeModifier.Operation.ADDITION);
	}

	/**
	 * Makes sure the current form's morph is the one shown, and no other form's.
	 */
	public void show(LivingEntity entity)
	{
		MorphInfo info = morph(this.shown);

		if (!entity.m_9236_().m_5776_())
		{
			// Nothing to do when the wanted morph is already set and, unless no morph is wanted,
			// actually active. This is what keeps the every-tick call cheap.
			if (this.morphComponent.getMorphInfo() == info && (info == null || this.morphComponent.isMorphed()))
				return;

			if (this.morphComponent.isMorphed())
				this.morphComponent.stopMorph(entity);
			if (info != null)
			{
				// The pose is reset before morphing so the new morph starts from a standing pose.
				entity.m_20124_(Pose.STANDING);
				this.morphComponent.startMorph(entity, info);
			}

			// Called after any change of morph so the user's size follows the new form.
			entity.m_6210_();
			return;
		}

		/* on the client the morphs are set on the devil fruit data directly */
		DevilFruitCapability.get(entity).ifPresent(cap ->
		{
			boolean any = false;

			// Every form but the current one is removed, so no two form morphs stay active on the
			// client. This relies on EGG to ROOSTER being consecutive and each having a morph.
			for (int form = EGG; form <= ROOSTER; form++)
			{
				MorphInfo other = morph(form);
				// Inside this loop morph(form) is never null.
				if (other != info && other.isActive(entity))
				{
					cap.removeMorph(other);
					any = true;
				}
			}

			if (info != null && !info.isActive(entity))
			{
				cap.addMorph(info);
				any = true;
			}

			if (any)
				entity.m_6210_();
		});
	}

	@Override
	protected boolean refuses(long now)
	{
		return this.isSpared(now);
	}

	@Override
	protected void onLifeLost(LivingEntity entity, long now)
	{
		/* first the yolk, then the next form. The ten minutes until all lives come back
		   start again now. */
		this.backAt = now + RETURN_TICKS;
		// Cleared by everyTick once the spared time is over. That is the signal to move to the
		// next form.
		this.unborn = true;

		/* the yolk can't move */
		entity.m_7292_(new MobEffectInstance(MissingEffects.TAMA_YOLK.get(), YOLK_TICKS, 0, false, false, true));
		entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), YOLK_TICKS, 0, false, false));
		/* put out any fire */
		entity.m_20095_();
		// Applied right away, so the user turns into the yolk in the same tick the life is lost.
		this.take(entity, now);

		if (entity.m_9236_() instanceof ServerLevel level)
		{
			/* the egg shatters at the moment of lethal damage */
			TamaHelper.shards(level, entity.m_20182_().m_82520_(0D, 0.8D, 0D), 40, 0.5D);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12533_, SoundSource.PLAYERS, 2F, 0.8F);
		}
	}

	/** Applies the form the user should have right now. */
	private void take(LivingEntity entity, long now)
	{
		this.put(entity, this.form(now));
	}

	private void put(LivingEntity entity, int form)
	{
		// A form counts as unchanged only while its modifier is still on the attribute. If
		// something stripped the transient modifiers, they are put back even though the form is
		// the same.
		if (form == this.shown && !bare(entity, form))
		{
			/* same form and its modifiers are still there: only make sure the morph is shown */
			this.show(entity);
			return;
		}

		/* keep the same share of health across the change of max health */
		float ratio = entity.m_21223_() / entity.m_21233_();

		this.shown = form;
		stats(entity, form);
		this.show(entity);

		// Health is set only after the new modifiers are in place, so the ratio is applied to the
		// new max health. At least 1 so the change of form can never kill the user.
		entity.m_21153_(Math.max(1F, entity.m_21233_() * ratio));
		this.sync(entity);
	}

	private void everyTick(LivingEntity entity)
	{
		if (entity.m_9236_().f_46443_)
			return;

		long now = entity.m_9236_().m_46467_();

		/* the five seconds as a yolk are up: born again in the next form */
		if (this.unborn && !this.isSpared(now))
		{
			// Cleared before take() so the birth runs only once.
			this.unborn = false;
			this.take(entity, now);
			// The new form is born at full health, unlike put(), which keeps the share of health.
			entity.m_21153_(entity.m_21233_());

			/* release only the movement blocks the yolk effect owns */
			int blocked = MovementBlocks.ownBy(entity, MissingEffects.TAMA_YOLK.get());
			entity.m_21195_(MissingEffects.TAMA_YOLK.get());
			MovementBlocks.release(entity, blocked);

			if (entity.m_9236_() instanceof ServerLevel level)
			{
				TamaHelper.shards(level, entity.m_20182_().m_82520_(0D, 1D, 0D), 30, 0.6D);
				level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12535_, SoundSource.PLAYERS, 2F,
						this.count() == 1 ? 0.6F : 1.2F);
			}
		}

		/* ten minutes, and the egg is whole again. Not while it's a yolk, though. */
		if (now >= this.backAt && !this.isSpared(now))
		{
			this.backAt = Long.MAX_VALUE;
			// Back to three lives means the next take() shows the egg.
			this.setValue(entity, LIVES);
			this.sync(entity);

			WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.tama.lives_back"));
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12534_, SoundSource.PLAYERS, 1.2F, 0.7F);
		}

		/* the form is never a choice, so keep it true - including after loading a save */
		this.take(entity, now);

		/* keep the client up to date once a second */
		if (entity.f_19797_ % 20 == 0)
			this.sync(entity);
	}

	@Override
	protected void onReset(LivingEntity entity)
	{
		// Only this ability's own timers. The lives are left to the parent's reset.
		this.backAt = Long.MAX_VALUE;
		this.unborn = false;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	protected void drawGauge(Player player, GuiGraphics graphics, int x, int y)
	{
		/* the time until the lives come back, not the lives left */
		AkumaGauge.draw(this, graphics, x, y, this.withWait(this.untilBack(player.m_9236_().m_46467_())), this.gaugeColour());
	}

	@Override
	public void saveAdditional(CompoundTag compound)
	{
		super.saveAdditional(compound);
		compound.m_128356_("backAt", this.backAt);
		compound.m_128379_("unborn", this.unborn);
		compound.m_128405_("form", this.shown);
	}

	@Override
	public void loadAdditional(CompoundTag compound)
	{
		super.loadAdditional(compound);
		// A missing key means no return is owed. Without the check it would read as 0, and lives
		// would come back at once.
		this.backAt = compound.m_128441_("backAt") ? compound.m_128454_("backAt") : Long.MAX_VALUE;
		this.unborn = compound.m_128471_("unborn");
		// If the saved form doesn't match the stored modifiers, the take() on the next tick
		// corrects it.
		this.shown = compound.m_128451_("form");
	}
}
