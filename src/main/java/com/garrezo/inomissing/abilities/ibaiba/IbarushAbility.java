/*
 * Runs a charged line attack. onUse starts the cast charge unless one is already running. When the
 * charge ends, onCastEnd (on a server, with the user still alive) starts the cooldown and spawns
 * three briar entities from behind the user toward a shared aim point. It then damages, bleeds and
 * shoves the targets found in a REACH-long, WIDTH-wide line. The components are built as fields
 * and registered in the constructor, and the cast component carries the end event that holds all
 * the effects.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.IbaBriarEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class IbarushAbility extends Ability {

    /** Damage dealt to each target in the line. */
    public static final float DAMAGE = 26F;

    /** Reach of the rush. */
    public static final float REACH = 16F;

    /** Width of the line that gets hit, in blocks. */
    private static final float WIDTH = 1.5F;

    /**
     * The cooldown starts in onCastEnd, so it only begins after the charge completes.
     */
    private static final float COOLDOWN = 160F;

    /**
     * The same value goes to startCharging and to the tooltip, so the shown cast length matches
     * the real one.
     */
    public static final int CAST = 6;

    /** How many briars rush out together, side by side. */
    private static final int BRIARS = 3;

    /**
     * The mob goal activates at distance 14, inside the 16-block REACH, so a mob only starts the
     * cast when the line can reach its target.
     */
    public static final RegistryObject<AbilityCore<IbarushAbility>> INSTANCE =
            MissingRegistry.registerAbility("ibarush", "Ibarush", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Thick briars come out of the ground behind the user and rush where they look,"
                                + " they go through every enemy in a line and make them bleed", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbarushAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<IbarushAbility>(mob, core)
                                .setActivationDistance(14.0F))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/ibarush.png"))
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceType(SourceType.PHYSICAL)
                        .build("inomissing");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * All effects hang off this end event; onUse itself only starts the charge.
     */
    private final ChargeComponent castComponent =
            new ChargeComponent(this, false).addEndEvent(this::onCastEnd);

    public IbarushAbility(AbilityCore<IbarushAbility> core) {
        super(core);
        // Registering the components here lets the ability system drive the charge, range lookups
        // and damage for this instance.
        this.addComponents(this.castComponent, this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUse);
    }

    public void onUse(LivingEntity entity, IAbility ability) {
        // Skips client calls and any use while a charge is running, so repeated use does not
        // restart the cast.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.isCharging()) return;

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_,
                SoundSource.PLAYERS, 1.6F, 0.6F);
        // Damage, briars and cooldown all wait for onCastEnd once this charge finishes.
        this.castComponent.startCharging(entity, CAST);
    }

    private void onCastEnd(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // A user who dies during the charge gets no effect and no cooldown.
        if (!entity.m_6084_()) return;

        // The cooldown starts before any briar or damage work, so it applies even if no target is
        // hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        Vec3 look = entity.m_20154_();
        // Both values go through SizeRule; size is the scaled value of 1, so it acts as a plain
        // multiplier for the offsets below.
        float reach = (float) SizeRule.reach(entity, this.getCore(), REACH);
        float size = (float) SizeRule.reach(entity, this.getCore(), 1F);
        // Three briars line up behind the body and rush together down the line.
        Vec3 side = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        // The look is flattened with (1, 0, 1) before normalising, so looking up or down does not
        // tilt the base. The base sits 1.2*size behind the user and is raised by 0.45 of m_20206_.
        Vec3 base = entity.m_20182_()
                .m_82549_(look.m_82542_(1, 0, 1).m_82541_().m_82490_(-1.2 * size))
                .m_82520_(0, entity.m_20206_() * 0.45, 0);
        for (int i = 0; i < BRIARS; i++) {
            // With BRIARS at 3, the factor i - 1 gives -1, 0 and 1, so at size 1 the roots sit 0.9
            // apart: left, centre and right. side is the look turned flat in the horizontal plane,
            // at a right angle to it.
            Vec3 roots = base.m_82549_(side.m_82490_((i - (BRIARS - 1) / 2.0) * 0.9 * size));
            // All three briars aim at the same point, reach along the look, so they converge. Each
            // takes its own direction and length from its own root, so the outer ones run slightly
            // longer.
            Vec3 aim = entity.m_146892_().m_82549_(look.m_82490_(reach));
            IbaBriarEntity briar = new IbaBriarEntity(
                    MissingProjectiles.IBA_BRIAR.get(), level)
                    .rush(roots, aim.m_82546_(roots).m_82541_(),
                            (float) aim.m_82554_(roots), size);
            // Each briar carries the user's haki value from IbaHelper.haki.
            briar.setHaki(IbaHelper.haki(entity));
            level.m_7967_(briar);
        }

        // Everyone hit in the line bleeds and is pushed along the user's facing.
        Vec3 aim = AkumaAim.facing(entity);
        // Bleed and shove only follow when mayFight passes and hurtTarget reports a hit; a target
        // that takes no damage gets neither.
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, REACH, WIDTH)) {
            if (AkumaAim.mayFight(entity, target, this.getCore())
                    && this.dealDamageComponent.hurtTarget(entity, target,
                            AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                IbaHelper.bleed(target, entity);
                // The push uses the facing taken once before the loop, so every target is shoved
                // the same way, not away from its own position.
                AkumaMotion.shoveAlong(target, aim, 0.6, 0.2);
            }
        }

        // Both closing sounds play at the user's position, after the damage pass.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_,
                SoundSource.PLAYERS, 1.4F, 0.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12456_,
                SoundSource.PLAYERS, 1.6F, 0.7F);
    }
}
