/*
 * Runs a delayed halberd blow by the caller's genie in one of two modes held by modeComponent.
 * onUseEvent acts only on a ServerLevel. It stops when HoyaHelper yields no genie or no target,
 * sends giren or karu by the current mode, and then starts that mode's cooldown. Both branches
 * hand their hit to genie.act as a callback that runs after a delay, so each callback works on the
 * world as it is at that later moment. Non-player users move to the next mode after every use.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.api.abilities.CarryAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/// The genie slams down on its target. Maji giren sweeps the enemies around the blow away; maji karu pins its target in the ground.
public class MajiGirenAbility extends Ability
{
	/**
	 * Base values before scaling by genie.power(): WIDE is the radius of the area, and AFTER is
	 * the delay passed to genie.act.
	 */
	private static final float DAMAGE = 18.0F;
	private static final double WIDE = 2.5;
	private static final int AFTER = 9;
	private static final float COOLDOWN = 160.0F;
	// anyone struck is shoved back and lifted up
	private static final double SHOVE = 0.7;
	private static final double LIFT = 0.3;
	// guarding targets are swept twice as far
	private static final double GUARD_SHOVE = 2.0;
	
	/**
	 * KARU_HELD is the length of the movement-blocking effect. At 20 ticks a second its 30 ticks
	 * match the 1.5 s shown in the tooltip.
	 */
	private static final float KARU_DAMAGE = 28.0F;
	private static final int KARU_HELD = 30;
	private static final int KARU_AFTER = 8;
	private static final float KARU_COOLDOWN = 300.0F;
	
	/**
	 * Tooltip label for the karu hold time.
	 */
	private static final Component STAT_HELD = MissingRegistry.stat("hoya_maji_karu_held", "Held in the Ground");
	
	/**
	 * Registers the core with two description texts, one for each mode, in Mode ordinal order. The
	 * tooltip picks the text by mode.ordinal(). AI users get a goal wrapper with a maximum
	 * distance of 24 that runs off the global cooldown.
	 */
	public static final RegistryObject<AbilityCore<MajiGirenAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_maji_giren", "Maji Giren", (id, name) -> 
	{
		AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
				ImmutablePair.of("The genie slams its halberd down on the enemy it is fighting. It hits the enemies around and sweeps them away. One that guards is swept twice as far.", null),
				ImmutablePair.of("The genie brings its halberd down with all its weight on the enemy it is fighting. The enemy is driven into the ground and can't move for a moment.", null)});
		return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MajiGirenAbility::new).setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_maji_giren.png"))
				.setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT).setSourceHakiNature(SourceHakiNature.SPECIAL)
				.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal((Mob) mob, core).setMaxDistance(24.0F))).build("inomissing");
	});
	
	/**
	 * The order of the constants matters. icon() and the description text index both rely on
	 * ordinal(), and ordinal 0 is the base ability.
	 */
	public enum Mode
	{
		GIREN("hoya_maji_giren", null),
		KARU("hoya_maji_karu", "Maji Karu");
		
		private final String id;
		private final Component title;
		
		Mode(String id, @Nullable String name)
		{
			this.id = id;
			// With a null name, GIREN reuses the ability's own key
			// "ability.inomissing.hoya_maji_giren". KARU registers its own name and builds its
			// title from the key that comes back.
			this.title = Component.m_237115_(name == null ? "ability.inomissing." + id : MissingRegistry.registerAbilityName(id, name));
		}
		
		Component title()
		{
			return this.title;
		}
		
		@Nullable
		ResourceLocation icon()
		{
			// GIREN (ordinal 0) returns null, so the display icon falls back to the core's icon.
			// KARU gets "textures/abilities/hoya_maji_karu.png".
			return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
		}
	}
	
	/**
	 * Each mode change renames the ability and swaps its icon, and the handler always returns
	 * true.
	 */
	private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.GIREN).addChangeModeEvent((entity, ability, mode) -> 
	{
		this.setDisplayName(mode.title());
		this.setDisplayIcon(mode.icon());
		return true;
	});
	
	public MajiGirenAbility(AbilityCore<MajiGirenAbility> core)
	{
		super(core);
		this.addComponents(this.modeComponent);
		this.addUseEvent(this::onUseEvent);
		// Adds the genie requirement to this ability through HoyaHelper.
		HoyaHelper.needsGenie(this);
	}
	
	@Override
	public void appendDescription(Player player, AbilityTooltip tooltip)
    {
        // giren: a sweeping area blow | karu: pinning its quarry down
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "hoya_maji_giren", mode.ordinal()),
                mode -> mode == Mode.GIREN ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip((float) WIDE, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(KARU_COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(KARU_DAMAGE)),
                        HoyaHelper.stat(STAT_HELD, 1.5F, "", "s"),
                        AkumaSourceTooltip.iconless()});
    }
	
	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		if(!(entity.m_9236_() instanceof ServerLevel level))
			return;
		
		// A null genie skips the target lookup, so both null cases end at the single target check
		// below.
		HoyaGenieEntity genie = HoyaHelper.ready(entity, this.cooldownComponent);
		LivingEntity target = genie == null ? null : HoyaHelper.target(entity, genie, this.cooldownComponent);
		if(target == null)
			return;
		
		boolean karu = this.modeComponent.getCurrentMode() == Mode.KARU;
		if(karu)
			this.karu(entity, level, genie, target);
		else
			this.giren(entity, level, genie, target);
		
		// The cooldown starts as soon as the blow is scheduled, not when it lands. It still runs
		// if the delayed callback later finds nothing to hit.
		this.cooldownComponent.startCooldown(entity, karu ? KARU_COOLDOWN : COOLDOWN);
		if(!(entity instanceof Player))
			this.modeComponent.setNextInCycle(entity);
	}
	
	/**
	 * Power scales both values. At power 2 the radius is 5.0 and the damage is 36.0.
	 */
	private void giren(LivingEntity entity, ServerLevel level, HoyaGenieEntity genie, LivingEntity target)
	{
		double radius = WIDE * genie.power();
		float damage = DAMAGE * genie.power();
		genie.act(HoyaGenieEntity.Act.GIREN, AFTER, () -> 
		{
			// The blow is centred on the target only if it still passes m_6084_ and is within the
			// genie's reach when the callback runs. Otherwise it lands ahead of the genie along
			// its yaw, at 0.6 of its reach; a reach of 4 puts it 2.4 blocks out.
			Vec3 center = (target.m_6084_() && genie.reaches(target)) ? target.m_20182_()
					: genie.m_20182_().m_82549_(Vec3.m_82498_(0.0F, genie.m_146908_()).m_82490_(genie.reach() * 0.6));
			level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2F, 0.6F);
			HoyaHelper.puffs(level, center.m_82520_(0, 0.4, 0), 30, radius * 0.5);
			
			// The search box is built from center and radius. It leaves out the user and the
			// genie, and keeps only Players and Mobs that pass m_6084_ and that AkumaAim.mayFight
			// allows.
			List<LivingEntity> victims = level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius),
					l -> l != entity && l != genie && l.m_6084_() && (l instanceof Player || l instanceof Mob) && AkumaAim.mayFight(entity, l, INSTANCE.get()));
			for(LivingEntity victim : victims)
			{
				// A guarding victim gets both shove parts doubled: 0.7 becomes 1.4 and the lift of
				// 0.3 becomes 0.6.
				double guardMult = CarryAbility.isGuarding(victim) ? GUARD_SHOVE : 1.0;
				// The shove and the provoke happen only when strike reports a hit.
				if(HoyaHelper.strike(entity, genie, INSTANCE.get(), victim, damage))
				{
					// swept back along the genie's facing and lifted up
					AkumaMotion.shoveAlong(victim, Vec3.m_82498_(0.0F, genie.m_146908_()), SHOVE * guardMult, LIFT * guardMult);
					genie.provoke(victim);
				}
			}
		});
	}
	
	private void karu(LivingEntity entity, ServerLevel level, HoyaGenieEntity genie, LivingEntity target)
	{
		// Power scales the damage. At power 1.5, 28 becomes 42.
		float damage = KARU_DAMAGE * genie.power();
		genie.act(HoyaGenieEntity.Act.KARU, KARU_AFTER, () -> 
		{
			// The target is checked again at strike time. If it failed m_6084_, changed level,
			// moved out of reach or may no longer be fought, the blow is dropped without a refund.
			if(!target.m_6084_() || target.m_9236_() != level || !genie.reaches(target) || !AkumaAim.mayFight(entity, target, INSTANCE.get()))
				return;
			if(HoyaHelper.strike(entity, genie, INSTANCE.get(), target, damage))
			{
				// The effect lasts 30 ticks at amplifier 0, with both boolean flags false.
				target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), KARU_HELD, 0, false, false));
				genie.provoke(target);
				HoyaHelper.puffs(level, target.m_20182_().m_82520_(0, 0.3, 0), 24, 0.8);
				level.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.4F, 0.5F);
			}
		});
	}
}
