/*
 * Implements a delayed area stomp for the triceratops guard point. WindUpStrikeAbility receives
 * HOLD, STRIKE_TICK and COOLDOWN and runs the timing, while inForm ties the ability to the guard
 * form. strike gathers grounded, strikable living entities in a box sized by the user and keeps
 * those within a horizontal radius. Each target that the damage call reports as hurt is slowed and
 * shoved away, and then debris, dust, a ring and a sound are produced.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Triceratops <b>Ground Stomp</b>: stomp the ground, damaging, pushing away and
 * slowing every nearby enemy standing on it. Only usable in the guard point
 * while on the ground.
 */
public class GroundStompAbility extends WindUpStrikeAbility {

	private static final float RADIUS = 7F;
	public static final float HOLD = 14F;
	private static final int STRIKE_TICK = 9;

	private static final float DAMAGE = 18.0F;
	/**
	 * 4 * 20 = 80 ticks, which matches the 4 with unit s that the tooltip stat shows.
	 */
	private static final int SLOW_TICKS = 4 * 20;

	private static final float COOLDOWN = 280F;

	private static final Component STAT_SLOW = MissingRegistry.stat("ground_stomp_slow", "Slowness");

	public static final RegistryObject<AbilityCore<GroundStompAbility>> INSTANCE = MissingRegistry
			.registerAbility("ground_stomp", "Ground Stomp", (id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
						ImmutablePair.of("The user stomps the ground, all nearby enemies standing on it"
								+ " are damaged, pushed away and slowed.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GroundStompAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip( COOLDOWN ),
								DealDamageComponent.getTooltip( AkumaAbilityHelper.scaledDamage(DAMAGE ) ),
								RangeComponent.getTooltip( RADIUS, RangeComponent.RangeType.AOE ),
								(e, a) -> new AbilityStat.Builder( STAT_SLOW, 4 ).withUnit( Component.m_237113_( "s" ) ).build().getStatDescription(),
								AkumaSourceTooltip.iconless() )
						.setIcon(new ResourceLocation("inomissing",
								"textures/abilities/ground_stomp.png"))
						.setSourceType( SourceType.PHYSICAL )
						.setSourceHakiNature( SourceHakiNature.HARDENING )
						.addGoalWrapper(
								new AbilityCore.IAbilityGoalFactory[] {
										(mob, core) -> new OneShotGoals.Area<GroundStompAbility>( mob, core )
												.setMinDistance( 0F )
												.setMaxDistance( RADIUS ) }
						)
						.build("inomissing");
			});

	public GroundStompAbility(AbilityCore<GroundStompAbility> core) {
		super(core, HOLD, STRIKE_TICK, COOLDOWN);
		this.addComponents( this.continuousComponent );
		this.addCanUseCheck( TriceraHelper.GUARD_POINT );
		this.addCanUseCheck( TriceraHelper.GROUNDED );
		// Besides blocking use off the ground, the GROUNDED check is handed to GreyedSlots, so the
		// slot appears greyed while the check fails.
		GreyedSlots.unless( this, TriceraHelper.GROUNDED );
	}

	@Override
	protected boolean inForm(LivingEntity entity) {
		return TriceraHelper.isGuard( entity );
	}

	/**
	 * Runs at the strike point of the wind-up. r is the scaled radius plus half the user's width;
	 * for example, if SizeRule.reach gave 7 and the user were 0.6 wide, r would be 7 + 0.3 = 7.3.
	 */
	@Override
	protected void strike(LivingEntity entity, ServerLevel level) {
		// Radius scales with the user's size.
		double r = SizeRule.reach(entity, INSTANCE.get(), RADIUS ) + entity.m_20205_() / 2D;
		// The query box reaches r on both horizontal axes but only a scaled 1.5 vertically, so its
		// corners lie farther than r; the filter keeps entities that AkumaAim.canStrike allows and
		// that also pass the second test, which the class description ties to standing on the
		// ground.
		List<LivingEntity> targets = AbilityContext.fixed( () ->
				entity.m_9236_().m_6443_( LivingEntity.class,
						entity.m_20191_().m_82377_(r,
								SizeRule.reach(entity, INSTANCE.get(), 1.5),
								r),
						t -> AkumaAim.canStrike(entity, t, INSTANCE.get()) && t.m_20096_() ) );
		for (LivingEntity target : targets) {
			// Horizontal distance only.
			Vec3 away = target.m_20182_().m_82546_( entity.m_20182_() ).m_82542_( 1, 0, 1 );
			// Box corners can be up to r times the square root of 2 away horizontally; targets
			// beyond r are skipped, which leaves a circle.
			if (away.m_82553_() > r) {
				continue;
			}
			// Slowness and the shove apply only when hurtBurst returns true; the damage is DAMAGE
			// scaled by AkumaAbilityHelper and then by AkumaSize for this user.
			if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability( entity, entity, this.getCore() ), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
				target.m_147207_( new MobEffectInstance( MobEffects.f_19597_, SLOW_TICKS, 2, false, false, true ), entity );
				// A target standing almost exactly on the user has a near-zero offset that cannot
				// be normalised, so it is shoved along the user's facing instead; a squared length
				// above 1.0E-4 means the two are more than 0.01 apart.
				Vec3 push = away.m_82556_() > 1.0E-4 ? away.m_82541_() : AkumaAim.facing(entity);
				AkumaMotion.shoveAlong( target, push, 0.6, 0.35 );
			}
		}
		// Samples the block 0.2 below the user's position, so the debris particles take that
		// block's look.
		BlockState feet = level.m_8055_(
				BlockPos.m_274561_( entity.m_20185_(), entity.m_20186_() - 0.2,
						entity.m_20189_() ) );
		if (!feet.m_60795_()) { // no debris when standing over air
			level.m_8767_(
				new BlockParticleOption( ParticleTypes.f_123794_, feet ),
				entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 120,
				r * 0.5, 0.1, r * 0.5, 0.15 );
		}
		// The dust spread and the ring both scale with r, so a larger user gets a wider effect.
		BeastFx.puff( level,
				entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
				BeastFx.SAND, 24, r * 0.4, 0.8F );
		BeastFx.ring( level, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
				BeastFx.SAND, r );
		entity.m_9236_().m_5594_( null, entity.m_20183_(), SoundEvents.f_11913_,
				SoundSource.PLAYERS, 0.8F, 0.6F );
	}

}
