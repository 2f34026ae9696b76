/*
 * Puts a cloud of fumes at the point the user aims at, up to REACH (16) away. The cloud sits on
 * the ground AkumaAim.groundUnder finds, or at the aimed point itself when it finds none. A use
 * schedules twelve AkumaTickQueue tasks, at 0, 10, … 110, that each spread fume particles and dose
 * drunkenness on nearby entities. The level, foot point and scaled radius are captured once at use
 * time and shared by every scheduled task. The cooldown starts at once rather than when the cloud
 * fades.
 */
package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * SHUKI.
 *
 * AOE — the user breathes a lingering cloud of liquor fumes where they look; every enemy
 * standing in it gets more and more drunk the longer they stay there.
 */
public class ShukiAbility extends Ability {

    /**
     * Caps both the aim distance and the ground search, and sets the AI goal's max distance.
     */
    private static final double REACH = 16D;
    /**
     * Base cloud radius; SizeRule.reach scales it per user at cast time, and the tooltip shows
     * this unscaled value.
     */
    private static final double RADIUS = 3D;
    /** exhale for six seconds, a fume puff every half second */
    private static final int LASTS = 120;
    /**
     * With LASTS 120 the loop schedules 120 / 10 = 12 puffs.
     */
    private static final int EVERY = 10;
    /** dosed every half second it spends in the cloud */
    private static final int DOSE = 4;
    /**
     * Started in onUseEvent, so the cooldown runs while the cloud is still active.
     */
    private static final float COOLDOWN = 400F;

    /**
     * Tooltip labels: the cloud line shows LASTS / 20 = 6 with unit "s", the dose line shows DOSE
     * * 2 = +8.
     */
    private static final Component STAT_DOSE_SECOND = MissingRegistry.stat(
            "gabu_dose_second", "Drunkenness a Second");
    private static final Component STAT_CLOUD = MissingRegistry.stat("gabu_cloud", "Cloud");

    public static final RegistryObject<AbilityCore<ShukiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gabu_shuki", "Shuki",
            (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user breathes a cloud of liquor fumes where they look. Enemies in it get more drunk the longer they stay", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShukiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_CLOUD, LASTS / 20)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_DOSE_SECOND, DOSE * 2)
                                        .withSign("+").build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gabu_shuki.png"))
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance((float) REACH))
                        .build("inomissing");
            });

    public ShukiAbility(AbilityCore<ShukiAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // aimPoint gives the spot where the cloud is placed; groundUnder may return null, and then
        // foot falls back to the aimed point.
        Vec3 aimed = AkumaTargeting.aimPoint(entity, REACH);
        Vec3 ground = AkumaAim.groundUnder(entity, aimed, REACH);
        Vec3 foot = ground != null ? ground : aimed;
        var core = INSTANCE.get();
        // Scaled once here, so a size change after the cast does not affect puffs that are already
        // scheduled.
        double radius = SizeRule.reach(entity, core, RADIUS);

        // the fume keeps coming — a fresh little puff spreads at the foot every half second
        for (int t = 0; t < LASTS; t += EVERY)
            AkumaTickQueue.runIn(t, () -> {
                // The particles are drawn before the user check, so the cloud stays visible even
                // after the user dies or leaves the level.
                GabuHelper.fumes(level, foot.m_82520_(0, 0.8D, 0), 10, radius * 0.45D);
                // A dead user, or one who is now in another level, skips only this puff's dosing;
                // later tasks still run and check again.
                if (!entity.m_6084_() || entity.m_9236_() != level)
                    return;
                // Candidates from the box are filtered by squared horizontal distance: with radius
                // 3, an offset of (2, 2) gives 8 ≤ 9 and is dosed, while (2, 2.5) gives 10.25 and
                // is not.
                var box = new AABB(foot, foot).m_82377_(RADIUS, 0, RADIUS).m_82363_(0, RADIUS, 0)
                        .m_82386_(0, -1, 0);
                // standing in it (horizontal distance), and dosed in it — every half second
                for (var drinker : AkumaAim.within(entity, box, core))
                    if (drinker.m_20182_().m_82546_(foot).m_165925_() <= radius * radius)
                        Drunkenness.dose(drinker, DOSE);
            });
        // The sound plays once, at the cast, not with each puff.
        level.m_5594_(null, BlockPos.m_274446_(foot), SoundEvents.f_11772_,
                SoundSource.PLAYERS, 1.4F, 0.7F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
