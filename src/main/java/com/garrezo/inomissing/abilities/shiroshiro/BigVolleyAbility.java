/*
 * Fires twelve cannon shots at once toward the user's aim point, and can only be used while Big
 * Father is active. Shots start from the fortress muzzles, stacked higher after each full pass
 * over the muzzles, and are fanned into a four-column grid before ShiroHelper.fire sends each one.
 * Only as many shots as ShiroHelper.balls returns count as loaded, and the rest are fired with the
 * empty flag. The cooldown starts after every use.
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * "Big Volley". While Big Father is active, fires 12 cannons at once where the user looks,
 * spread over a grid. Each shot takes a cannonball from the castle; shots without one are weak.
 */
public class BigVolleyAbility extends Ability
{
	private static final float DAMAGE = 14F;
	/**
	 * Shots per use, which at four columns makes three rows.
	 */
	private static final int BALLS = 12;
	private static final int COLUMNS = 4;
	/**
	 * Degrees between columns. Rows climb by half this much.
	 */
	private static final float SPREAD = 6F;
	private static final float REACH = 48F;
	private static final float COOLDOWN = 400F;

	public static final RegistryObject<AbilityCore<BigVolleyAbility>> INSTANCE = MissingRegistry.registerAbility("shiro_big_volley", "Big Volley",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BigVolleyAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							ImmutablePair.of("As Big Father every cannon of the fortress fires at once where the user looks, each shot takes a cannonball from a chest put in the castle and is weak without one", null)))
					.addAdvancedDescriptionLine(
							AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN),
							(e, a) -> new AbilityStat.Builder(ShiroHelper.STAT_BALLS, BALLS).build().getStatDescription(),
							SizeTooltips.damageLine(ShiroHelper.STAT_BALL_DAMAGE, DAMAGE),
							SizeTooltips.damageLine(ShiroHelper.STAT_EMPTY, 7.0F),
							AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/shiro_big_volley.png"))
					.setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
					.setSourceHakiNature(SourceHakiNature.IMBUING)
					.addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(30))
					.build("inomissing"));

	public BigVolleyAbility(AbilityCore<BigVolleyAbility> core)
	{
		super(core);
		this.addCanUseCheck(ShiroHelper.AS_BIG_FATHER); // fires only while Big Father is active
		// The slot is shown greyed out whenever the same Big Father check fails.
		GreyedSlots.unless(this, ShiroHelper.AS_BIG_FATHER);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Shots are only sent on the server, and a client-side use returns before the cooldown
		// line.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;
		Vec3 target = ShiroHelper.aim(entity, REACH, INSTANCE.get());
		Vec3[] muzzles = ShiroHelper.muzzles(entity);
		float scale = entity.m_20206_() / 1.8F;
		// Shots with an index at or beyond this count pass true to fire, so 5 balls give 7 empty
		// shots.
		int balls = ShiroHelper.balls(entity, BALLS);
		for (int i = 0; i < BALLS; i++)
		{
			// With four muzzles, shot 5 uses muzzle 1 and is raised by 0.3 * scale, so extra
			// rounds stack upward.
			Vec3 muzzle = muzzles[i % muzzles.length].m_82520_(0, (i / muzzles.length) * 0.3 * scale, 0);
			Vec3 direction = target.m_82546_(muzzle).m_82541_();
			// Column offsets come out as -9, -3, 3 and 9 degrees, centred on the aim line.
			float yaw = ((i % COLUMNS) - (COLUMNS - 1) / 2F) * SPREAD;
			// Integer division gives rows 0, 1 and 2, and so pitches of 0, 3 and 6 degrees.
			float pitch = (i / COLUMNS) * SPREAD * 0.5F;
			// The direction is turned about the vertical axis by the yaw. The pitch in radians,
			// about 0.105 for row 2, is added to y and the vector normalized again, which tilts
			// the shot up.
			Vec3 rotated = direction.m_82524_((float) Math.toRadians(yaw)).m_82520_(0, Math.toRadians(pitch), 0).m_82541_();
			ShiroHelper.fire(serverLevel, entity, this, muzzle, rotated, DAMAGE, i >= balls, scale);
		}
		// The cooldown starts after every server use, whatever number of cannonballs were loaded.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
