package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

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
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Ryu Ryu no Mi's Kirin rear kick.
 * <p>A physical hit on every enemy in an arc behind the user, pushing them back.
 */
public class MuleKickAbility extends WindUpStrikeAbility
{
    private static final float REACH = 3.5F;
    private static final float HALF_ARC = 60;
    public static final int TICKS = 12;
    public static final int STRIKE_TICK = 6;
    private static final float DAMAGE = 22;
    /** 8 seconds recovery. */
    private static final float COOLDOWN = 160;
    public static final RegistryObject<AbilityCore<MuleKickAbility>> INSTANCE =
            MissingRegistry.registerAbility("kirin_mule_kick", "Mule Kick",
                    (name, id) -> new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, MuleKickAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("The user's hind hooves kick out behind them, " +
                                            "throwing back every enemy there.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_mule_kick.png"))
                            .setSourceType(SourceType.PHYSICAL)
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.Area<MuleKickAbility>(mob, core)
                                    .setMinDistance(0).setMaxDistance(REACH))
                            .build("inomissing"));

    public MuleKickAbility(AbilityCore<MuleKickAbility> core)
    {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(KirinHelper.ANY_FORM);
    }

    @Override
    protected boolean inForm(LivingEntity entity) { return KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity); }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level)
    {
        // The kick direction comes from the user's facing, not from any target.
        Vec3 look = AkumaAim.facing(entity);
        // A facing vector with squared length under 1.0E-4 has no direction to reverse, so the
        // strike returns before any hit or sound.
        if (look.m_82556_() < 1.0E-4) return;
        // The unit vector pointing straight behind the user.
        Vec3 rearward = look.m_82541_().m_82490_(-1.0);
        // cos 60° = 0.5; a target whose unit direction has a dot product of at least 0.5 with
        // rearward lies within the 120-degree rear arc.
        double cosHalf = Math.cos(Math.toRadians(HALF_ARC));
        // Candidates come from a size-scaled box around the user.
        double reach = SizeRule.reach(entity, INSTANCE.get(), REACH);
        // The box grows by the scaled reach horizontally and by a scaled 1.5 vertically, and
        // canStrike filters candidates before the arc test.
        for (LivingEntity target : AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(reach, SizeRule.reach(entity, INSTANCE.get(), 1.5), reach),
                candidate -> AkumaAim.canStrike(entity, candidate, INSTANCE.get()))))
        {
            // Multiplying by (1, 0, 1) drops the height difference, so only horizontal distance
            // and direction count.
            Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // Half the user's width is taken off the distance. With a reach of 3.5 and a width of
            // 0.6, a target 3.7 away gives 3.7 - 0.3 = 3.4 and is kept.
            if (toTarget.m_82553_() - entity.m_20205_() / 2.0 > reach) continue;
            // A target straight ahead gives a dot of -1 and one directly to the side gives 0, so
            // both are skipped, while 45° behind gives about 0.71 and is kept. A target almost
            // exactly on the user skips the angle test and is kicked.
            if (toTarget.m_82556_() > 1.0E-4 && toTarget.m_82541_().m_82526_(rearward) < cosHalf) continue;
            // Only pushed if a hoof actually landed.
            if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity,
                    entity, this.getCore()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE))))
            {
                // The shove follows rearward, the same vector the arc test used.
                AkumaMotion.shoveAlong(target, rearward, 1.6, 0.5);
                BeastFx.hit(level, target, BeastFx.WHITE);
            }
        }
        // The sound plays on every strike that gets past the facing check, even when no target was
        // hit.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_, SoundSource.PLAYERS, 1.2F, 0.8F);
    }
}
