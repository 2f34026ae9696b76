/*
 * Resolves the Seiryu claw strike for both forms: DragonBlowAbility hands strike a live dragon
 * body in the dragon form and null otherwise, and that choice drives everything here. With no body
 * only the front arc is struck, at the hybrid damage. With a body the front arc uses the dragon
 * damage, and boxes around body segments 3 and 13 catch further targets. One hit set spans all
 * these passes, and the AmplifiedPresentation swaps icon and name between modes through
 * setAmplified.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
 * Usable in either form: in the hybrid form a claw swipe across the front arc, in the dragon form
 * Dragon Claws, with its own name and icon and extra swipes around the paws.
 */
public class DragonClawsAbility extends DragonBlowAbility implements IAmplifiableAbility {

    /**
     * The wind-up lasts TICKS and the strike frame falls at STRIKE, halfway through; DAMAGE is the
     * hybrid hit and DRAGON_DAMAGE the dragon hit, both run through
     * AkumaAbilityHelper.scaledDamage before use.
     */
    public static final int TICKS = 12;
    private static final int STRIKE = 6;
    private static final float DAMAGE = 18F;
    private static final float DRAGON_DAMAGE = 28F;
    /**
     * PAWS is the half-size of the box grown around each paw point; HALF is what
     * SeiryuHelper.before receives for the front arc.
     */
    private static final double PAWS = 5.25;
    private static final double HALF = 55;
    private static final float COOLDOWN = 120F;

    private static final ResourceLocation ICON = new ResourceLocation("inomissing", "textures/abilities/seiryu_claws.png");
    private static final ResourceLocation DRAGON_ICON = new ResourceLocation("inomissing", "textures/abilities/seiryu_dragon_claws.png");
    private static final Component DRAGON_NAME = Component.m_237115_(
            MissingRegistry.registerAbilityName("seiryu_claws.dragon", "Dragon Claws"));

    /**
     * The tooltip lists both scaled damages, hybrid first, and mobs get a close-melee goal that
     * fires within 4 blocks, wrapped by OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<DragonClawsAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_claws", "Seiryu Claws", (String id, String name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user rakes their claws across the enemies in front of them and pushes them away. As the dragon it is Dragon Claws, all four legs swiping at the enemies close to them", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DragonClawsAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DRAGON_DAMAGE)),
                        RangeComponent.getTooltip(6.0F, 15.0F, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(ICON)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((mob, instance) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, instance).setActivationDistance(4F)))
                .build("inomissing");
    });

    /**
     * Built with the hybrid icon and the dragon icon and name; its component is added in the
     * constructor and setAmplified forwards to it.
     */
    private final AmplifiedPresentation<SeiryuHelper.Mode> presentation = AmplifiedPresentation.<SeiryuHelper.Mode>of(this, INSTANCE,
            SeiryuHelper.Mode.class, SeiryuHelper.Mode.HYBRID, SeiryuHelper.Mode.DRAGON,
            ICON, DRAGON_ICON, DRAGON_NAME);

    public DragonClawsAbility(AbilityCore<DragonClawsAbility> core) {
        // true allows both forms: the can-use check becomes SeiryuHelper.EITHER_FORM and inForm
        // also accepts the hybrid form.
        super(core, TICKS, STRIKE, COOLDOWN, true);
        this.addComponents(presentation.component());
    }


    @Override
    public void setAmplified(LivingEntity entity, boolean active) {
        this.presentation.setAmplified(entity, active);
    }

    /**
     * Called from onStart only when the level is a ServerLevel, so this sound plays at the start
     * of the wind-up rather than on the strike frame.
     */
    @Override
    protected void begin(LivingEntity entity, ServerLevel level) {
        // the dragon's claw sound is the deeper one
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS,
                1.6F, SeiryuHelper.isDragon(entity) ? 0.5F : 0.9F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level, @Nullable BodyChain body) {
        Vec3 facing = AkumaAim.facing(entity);
        // body is non-null only in the dragon form, so null picks the hybrid 18 and a body picks
        // 28, before scaling.
        float damage = AkumaAbilityHelper.scaledDamage(body == null ? DAMAGE : DRAGON_DAMAGE);

        // each target is hit at most once, across the front arc and the paw swipes
        Set<LivingEntity> hit = new HashSet<>();
        for (LivingEntity target : SeiryuHelper.before(entity, HALF, INSTANCE.get())) {
            // Offset from the user to the target with the vertical part zeroed by the (1, 0, 1)
            // factor, so only the horizontal bearing sets the push.
            Vec3 side = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // The target joins hit before the damage call, so one whose damage is refused is still
            // skipped by both paw passes.
            if (hit.add(target) && this.dealDamageComponent.hurtTarget(entity, target, damage)) {
                // A target almost exactly on the user gives a near-zero offset with no usable
                // direction, so it is pushed along the facing instead; the dragon form pushes with
                // 1.2 and 0.4 against 0.9 and 0.3.
                AkumaMotion.shoveAlong(target, side.m_82556_() > 1.0E-4 ? side : facing,
                        body == null ? 0.9 : 1.2, body == null ? 0.3 : 0.4);
                level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        2, 0.3, 0.3, 0.3, 0);
            }
        }
        if (body == null) {
            return; // hybrid form: the front arc only
        }

        // the dragon's paws, around body segments 3 and 13
        for (int paw : new int[] { 3, 13 }) {
            // Each paw point is the body position at that segment, shifted vertically by
            // SeiryuBody.blocks(entity, -1).
            Vec3 pawPoint = body.at(paw, 1F).m_82520_(0.0, SeiryuBody.blocks(entity, -1), 0.0);
            // A zero-size box at the paw point grown by PAWS; the raw cast only re-types the list
            // AkumaAim.within returns.
            for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.within(entity, new AABB(pawPoint, pawPoint).m_82400_(PAWS), INSTANCE.get())) {
                if (hit.add(target) && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DRAGON_DAMAGE))) {
                    // Paw victims are pushed away from the paw point, not from the user.
                    AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(pawPoint), 1.2, 0.4);
                    level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                            2, 0.3, 0.3, 0.3, 0);
                }
            }
        }
    }

}
