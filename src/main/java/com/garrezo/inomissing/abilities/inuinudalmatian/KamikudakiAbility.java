/*
 * Defines a Dalmatian bite on top of BiteAbility, passing it the timing values TICKS (8),
 * STRIKE_TICK (3) and COOLDOWN (100). The subclass supplies the form check, the arm swing at start
 * and the strike itself. strike looks for prey within REACH and always plays a bite sound; it adds
 * impact particles and a second sound only when the hit lands. The damage switches between a base
 * value and a Walk Point value, chosen when the strike happens.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BiteAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kamikudaki: the user bites hard the enemy in front of them. Stronger while in Walk Point.
 */
public class KamikudakiAbility extends BiteAbility {

    /**
     * Base damage before scaling; the tooltip lists it next to the scaled WALK_DAMAGE.
     */
    private static final float DAMAGE = 7.0F;
    private static final float WALK_DAMAGE = 8.0F; // used while in Walk Point
    /**
     * Used both for the prey search in strike and as the distance at which mobs trigger the bite.
     */
    private static final float REACH = 2.5F;
    public static final int TICKS = 8;
    private static final int STRIKE_TICK = 3;
    private static final float COOLDOWN = 100.0F;

    public static final RegistryObject<AbilityCore<KamikudakiAbility>> INSTANCE = MissingRegistry
            .registerAbility("kamikudaki", "Kamikudaki", (abilityId, properties) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
                        "The user bites hard the enemy in front of them", null));

                return new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS,
                        KamikudakiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(WALK_DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kamikudaki.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(KamikudakiAbility.REACH))
                        .build("inomissing");
            });

    public KamikudakiAbility(AbilityCore<KamikudakiAbility> core) {
        // Passes the timing values and cooldown to BiteAbility; the components added below are the
        // ones inherited from it.
        super(core, TICKS, STRIKE_TICK, COOLDOWN);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);

        // EITHER_POINT gates activation, while inForm separately reports whether the entity is a
        // Dalmatian.
        this.addCanUseCheck(DalmatianHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return DalmatianHelper.isDalmatian(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // May be null when no prey is found; the sound below plays either way, so a miss is still
        // audible.
        LivingEntity prey = this.prey(entity, REACH, 0.4);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 0.8F, 1.3F);

        if (prey != null) {
            // hurtTarget's result gates the impact particles and sound, so a hit it reports as
            // failed shows neither.
            if (this.dealDamageComponent.hurtTarget(entity, prey,
                    AkumaAbilityHelper.scaledDamage(DalmatianHelper.isWalk(entity) ? WALK_DAMAGE : DAMAGE))) {
                level.m_8767_(ParticleTypes.f_123797_, prey.m_20185_(), prey.m_20227_(0.6),
                        prey.m_20189_(), 8, 0.25, 0.25, 0.25, 0.2);
                level.m_5594_(null, prey.m_20183_(), SoundEvents.f_11945_, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        }
    }
}
