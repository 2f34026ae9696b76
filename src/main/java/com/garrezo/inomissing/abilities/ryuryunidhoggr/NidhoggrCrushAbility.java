/*
 * Implements a dragon-only forepaw slam. The timing is handed to WindUpStrikeAbility, and this
 * class supplies the form test, the rearing sound and the strike. strike takes the facing
 * direction once and uses it for two things: pushing every damaged target along that line, and
 * placing the impact point ahead of the user. Particles and the landing sound play at that point
 * on every strike, even if nothing was hit. SizeRule.reach scales both the impact distance and the
 * particle spread from GROW.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
 * Dragon form only: the dragon rears up and slams its forepaws down, damaging
 * and pushing back every enemy in front of it, with a burst of particles and
 * sound at the point of impact.
 */
public class NidhoggrCrushAbility extends WindUpStrikeAbility {
    /**
     * The slam lands at tick 14 of 20, giving a longer rear-up than the claw rake.
     */
    public static final int TICKS = 20;
    public static final int STRIKE = 14;
    private static final float DAMAGE = 30.0F;
    /**
     * AkumaAim.ahead covers 12 blocks forward with width 6; the mob goal uses GROW, not REACH, as
     * its activation distance.
     */
    private static final double REACH = 12.0D;
    private static final double GROW = 6.0D;
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<NidhoggrCrushAbility>> INSTANCE =
            MissingRegistry.registerAbility("nidhoggr_crush", "Nidhoggr Crush", (id, name) ->
                    new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, NidhoggrCrushAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                                    "The dragon rears up and slams both forepaws down, crushing "
                                            + "the enemies in front of it",
                                    null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.AOE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing",
                                    "textures/abilities/nidhoggr_crush.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .addGoalWrapper((mob, core) ->
                                    OneShotGoals.offGlobalCooldown(
                                            new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) GROW)))
                            .build("inomissing"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public NidhoggrCrushAbility(AbilityCore<NidhoggrCrushAbility> core) {
        // The inherited continuity must be registered here, together with the damage component.
        super(core, TICKS, STRIKE, COOLDOWN);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        // Both this check and inForm require the dragon form.
        this.addCanUseCheck(NidhoggrHelper.DRAGON);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return NidhoggrHelper.isDragon(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS,
                1.5F, 0.7F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // The forward vector is computed once, so the pushes and the impact point use the same
        // direction even if the user turns during the loop.
        Vec3 forward = AkumaAim.facing(entity);
        for (LivingEntity target : AkumaAim.ahead(entity, REACH, GROW, INSTANCE.get())) {
            // Targets are pushed along the user's facing direction, with strengths of 0.4 and 0.6,
            // rather than directly away from the user.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                AkumaMotion.shoveAlong(target, forward, 0.4D, 0.6D);
        }
        // The impact point lies ahead of the user at SizeRule.reach applied to 6 × 1.2 = 7.2, a
        // little beyond the slam width.
        Vec3 impact = entity.m_20182_().m_82549_(forward.m_82490_(
                SizeRule.reach(entity, INSTANCE.get(), GROW * 1.2D)));
        // The radius comes from SizeRule.reach applied to GROW. The first burst of particles
        // spreads half that radius horizontally, and the second burst spreads the full radius.
        double radius = SizeRule.reach(entity, INSTANCE.get(), GROW);
        level.m_8767_(ParticleTypes.f_123813_, impact.f_82479_, impact.f_82480_ + 0.3D, impact.f_82481_,
                4, radius * 0.5D, 0.2D, radius * 0.5D, 0.0D);
        level.m_8767_(ParticleTypes.f_123796_, impact.f_82479_, impact.f_82480_ + 0.2D, impact.f_82481_,
                30, radius, 0.2D, radius, 0.08D);
        // The landing sound plays at the impact point, not at the user, with volume 2.0 and pitch
        // 0.6.
        level.m_6263_(null, impact.f_82479_, impact.f_82480_, impact.f_82481_, SoundEvents.f_11913_,
                SoundSource.PLAYERS, 2.0F, 0.6F);
    }

}
