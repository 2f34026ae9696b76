/*
 * Fires a flying slash from the caller's genie at the genie's current quarry. After HoyaHelper
 * gives a genie, onUseEvent takes genie.quarry() as the target and schedules the throw through
 * genie.act with a delay. When the callback runs, it places a HoyaSlashProjectile, owned by the
 * user, between the genie and the target and fires it toward the target. The full cooldown starts
 * at use time, whether or not the callback later fires.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.entities.projectiles.HoyaSlashProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/// The genie swings its halberd and sends a flying slash at its quarry.
public class MajinSaidanAbility extends Ability
{
	private static final float DAMAGE = 24.0F;
	private static final float SPEED = 2.2F;
	private static final int AFTER = 8;
	private static final float COOLDOWN = 200.0F;
	
	public static final RegistryObject<AbilityCore<MajinSaidanAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_majin_saidan", "Majin Saidan", (id, name) -> 
	{
		Component[] components = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
				ImmutablePair.of("The genie swings its halberd and sends a great flying slash at the enemy it is fighting. It goes through every enemy in its way and cuts through wood, leaves, glass and wool.", null)});
		return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MajinSaidanAbility::new).addDescriptionLine(components)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
						AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_majin_saidan.png"))
				.setSourceType(SourceType.PHYSICAL, SourceType.PROJECTILE).setSourceHakiNature(SourceHakiNature.SPECIAL)
				.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal((Mob) mob, core).setMaxDistance(24.0F))).build("inomissing");
	});
	
	public MajinSaidanAbility(AbilityCore<MajinSaidanAbility> core)
	{
		super(core);
		this.addUseEvent(this::onUseEvent);
		HoyaHelper.needsGenie(this);
	}
	
	/**
	 * Acts only on a ServerLevel.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		if(!(entity.m_9236_() instanceof ServerLevel level))
			return;
		
		HoyaGenieEntity genie = HoyaHelper.ready(entity, this.cooldownComponent);
		LivingEntity target = genie == null ? null : genie.quarry();
		// A genie with no quarry sends a message and starts a short cooldown of 10. A missing
		// genie ends silently at the next check.
		if(genie != null && target == null)
		{
			WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.hoya.no_target"));
			this.cooldownComponent.startCooldown(entity, 10.0F);
		}
		if(target == null)
			return;
		
		// Reaching this line means target is non-null, and that needs a non-null genie, so
		// genie.power() is safe to call. At power 2 the damage is 48.
		float damage = DAMAGE * genie.power();
		genie.act(HoyaGenieEntity.Act.SAIDAN, AFTER, () -> 
		{
			// If the user has failed m_6084_ by the time the delay ends, no slash is spawned.
			if(!entity.m_6084_())
				return;
			// toTarget is measured when the callback runs, so it follows where the target has
			// moved during the delay.
			Vec3 toTarget = target.m_20182_().m_82546_(genie.m_20182_());
			// If the genie and target almost overlap, the offset is close to zero and has no
			// usable direction, so the genie's yaw is used instead.
			if(toTarget.m_165925_() < 1.0E-4)
				toTarget = Vec3.m_82498_(0.0F, genie.m_146908_());
			
			// spawns a little ahead of the genie, but short of the target
			HoyaSlashProjectile projectile = new HoyaSlashProjectile(MissingProjectiles.HOYA_SLASH.get(), level, entity, this, damage);
			// The spawn distance is the smaller of 1.5 times the genie's size scale (at least 1.5)
			// and the gap left once both half-widths and 0.5 are taken away. At distance 6 with
			// widths 0.6 and 1.0: 6−0.3−0.5−0.5=4.7, so 1.5 is used. At distance 2 the gap is 0.7,
			// so the slash starts at 0.7.
			double stopDistance = Math.min(1.5 * Math.max(1.0F, SizeScale.get(genie)), Math.sqrt(toTarget.m_165925_()) - target.m_20205_() * 0.5 - projectile.m_20205_() * 0.5 - 0.5);
			// The offset is flattened by multiplying y by 0, so the spawn stays 0.2 above the
			// genie. A negative distance is clamped to 0, and the slash then starts at the genie.
			Vec3 spawn = genie.m_20182_().m_82520_(0, 0.2, 0).m_82549_(toTarget.m_82542_(1, 0, 1).m_82541_().m_82490_(Math.max(0.0, stopDistance)));
			projectile.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
			// The aim uses the unflattened toTarget, so the slash still follows any height
			// difference to the target, fired at SPEED with a last argument of 0.
			projectile.m_6686_(toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_, SPEED, 0.0F);
			level.m_7967_(projectile);
			level.m_5594_(null, genie.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2.0F, 0.5F);
		});
		
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
