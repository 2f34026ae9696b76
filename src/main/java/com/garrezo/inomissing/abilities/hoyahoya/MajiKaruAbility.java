/*
 * Makes the caster's genie smash one target after a short delay, hurting it and pinning it in
 * place. The static registration builds the ability's description, tooltip, damage source types
 * and a mob goal wrapper that uses it at up to 24 blocks. On use, the server-side handler takes a
 * ready genie and a target from HoyaHelper, computes the damage at once and queues a delayed act
 * on the genie. It then starts the cooldown. When the act fires, the callback checks the target
 * again before it deals damage and pins it.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Maji Karu — the genie brings its halberd down on its target, hurting it and blocking its
 * movement for a moment.
 */
public class MajiKaruAbility extends Ability {

    /**
     * Base damage before scaling. It is multiplied by the genie's power at use time, so a power of
     * 1.5 gives 39 before AkumaAbilityHelper.scaledDamage.
     */
    private static final float DAMAGE = 26f;
    /** Ticks the target stays pinned. */
    private static final int HELD = 30;
    /** Ticks before the smash lands. */
    private static final int AFTER = 8;
    /**
     * The same value feeds both the tooltip and startCooldown, so the shown cooldown matches the
     * real one.
     */
    private static final float COOLDOWN = 300f;

    public static final RegistryObject<AbilityCore<MajiKaruAbility>> INSTANCE = MissingRegistry.registerAbility(
        "hoya_maji_karu",
        "Maji Karu",
        (id, name) -> {
            var description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair<?, ?>[]{ImmutablePair.of("The genie brings its halberd down with all its weight on the enemy it is fighting. The enemy is driven into the ground and can't move for a moment", null)});
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MajiKaruAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_maji_karu.png"))
                .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                    new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(24f)))
                .build("inomissing");
        }
    );

    /**
     * The use event is registered in the constructor, and HoyaHelper.needsGenie attaches the genie
     * requirement to this instance.
     */
    public MajiKaruAbility(AbilityCore<MajiKaruAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
        HoyaHelper.needsGenie(this);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only the server acts, and the bound world is later compared with the target's level.
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        var genie = HoyaHelper.ready(entity, this.cooldownComponent);
        // The target lookup runs only when a ready genie exists; either lookup returning null ends
        // the use without starting the cooldown here.
        var target = genie == null ? null : HoyaHelper.target(entity, genie, this.cooldownComponent);
        if (target == null) {
            return;
        }

        // Damage is fixed now, so a change in the genie's power during the AFTER delay does not
        // affect the hit.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE * genie.power());
        genie.act(HoyaGenieEntity.Act.SAIDAN, AFTER, () -> {
            // During the 8-tick wait the target may die, change dimension or move out of the
            // genie's reach, and any of these cancels the smash.
            if (!target.m_6084_() || target.m_9236_() != world || !genie.reaches(target)) {
                return;
            }
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get())) {
                return;
            }
            var technique = HoyaHelper.coated(TechniqueSource.of(genie, entity, INSTANCE.get()), entity);
            // The pin, provocation, particles and sound apply only when the hit actually lands.
            if (!AkumaAbilityHelper.hurtBurst(target, technique, damage)) {
                return;
            }
            // The movement block lasts HELD ticks at amplifier 0, with ambient and visible
            // particles both off.
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), HELD, 0, false, false));
            genie.provoke(target);
            HoyaHelper.puffs(world, target.m_20182_().m_82520_(0, 0.3, 0), 24, 0.8);
            world.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.4f, 0.5f);
        });
        // The cooldown starts when the smash is queued, so it is spent even if the delayed
        // callback later aborts.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
