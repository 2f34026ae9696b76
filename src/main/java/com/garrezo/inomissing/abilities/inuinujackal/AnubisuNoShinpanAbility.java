/*
 * Defines an awakened-only jackal bite whose damage depends on how much health the target has
 * left. It plugs into JackalBiteAbility as a 30-tick move that springs on tick 12 and may bite
 * from tick 18. The base class drives that timing, calls bite at most once on contact, and calls
 * cooldown when the move ends. bite uses judged to choose between the small and the large damage,
 * then plays particles and sounds that differ for the two cases. The registered core carries the
 * tooltip lines, the awakening unlock check and the physical, hardening source settings.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Anubisu no Shinpan. Usable only after awakening.
 *
 * <p>The bite only does {@link #DAMAGE} against healthy targets, but
 * {@link #JUDGMENT_DAMAGE} against targets at or below {@link #THRESHOLD}
 * of their max health.
 */
public class AnubisuNoShinpanAbility extends JackalBiteAbility
{
    public static final int TICKS = 30;
    private static final int SPRING_AT = 12;
    private static final int BITE_AT = 18;
    /**
     * Fraction of max health at or below which a target counts as judged. The tooltip shows it as
     * Math.round(0.30 * 100), which is 30 percent.
     */
    public static final float THRESHOLD = 0.30F;
    public static final float DAMAGE = 3.0F;
    public static final float JUDGMENT_DAMAGE = 35.0F;
    /**
     * 5 * 60 = 300 ticks, or 15 seconds at 20 ticks per second. The base class starts it when the
     * move ends, whether or not the move bit.
     */
    private static final float COOLDOWN = 5.0F * 60.0F;
    private static final Component STAT_JUDGMENT = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.judgment_damage", "Damage on a Weak Target"));
    private static final Component STAT_THRESHOLD = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.weak_target", "Weak Target Under"));
    public static final RegistryObject<AbilityCore<AnubisuNoShinpanAbility>> INSTANCE = MissingRegistry.registerAbility(
            "anubisu_no_shinpan", "Anubisu no Shinpan",
            (name, c) -> new AbilityCore.Builder<>(name, c, AbilityCategory.DEVIL_FRUITS,
                    AnubisuNoShinpanAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            ImmutablePair.of("The user jumps at the target and bites it to finish it off, it does almost nothing to a healthy target but a lot to a target that is low on health", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            SizeTooltips.damageLine(STAT_JUDGMENT, JUDGMENT_DAMAGE),
                            (e, a) -> new AbilityStat.Builder(STAT_THRESHOLD, Math.round(THRESHOLD * 100)).withUnit(Component.m_237113_("% health")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless()
                    )
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/anubisu_no_shinpan.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .setUnlockCheck(JackalHelper.afterAwakening())
                    .build("inomissing")
    );

    public AnubisuNoShinpanAbility(AbilityCore<AnubisuNoShinpanAbility> core)
    {
        // With TICKS 30, SPRING_AT 12 and BITE_AT 18, the base class springs on tick 12 and
        // accepts a bite on ticks 18 through 23, which is the bite tick plus its window of 5.
        super(core, TICKS, SPRING_AT, BITE_AT);
        // Checked at use time as well as through the unlock check on the core, so the move stays
        // unusable whenever JackalHelper.AWAKENED fails.
        this.addCanUseCheck(JackalHelper.AWAKENED);
        // Greyed out until the user is awakened.
        GreyedSlots.unless(this, JackalHelper.AWAKENED);
    }

    /** Whether the target is at or below the health threshold. */
    public static boolean judged(LivingEntity target)
    {
        // Compares current health with max health times THRESHOLD, inclusive. With 20 max health
        // the cut is 6, so a target on 6 health is judged and one on 6.5 is not.
        return target.m_21223_() <= target.m_21233_() * THRESHOLD;
    }

    @Override
    protected float cooldown()
    {
        return COOLDOWN;
    }

    @Override
    protected void bite(LivingEntity entity, ServerLevel level, LivingEntity target)
    {
        // Evaluated before damage is dealt, so the check uses the target's health before the bite.
        // Checking afterwards would let the bite itself push the target under the threshold.
        boolean judged = judged(target);
        // Both amounts pass through scaledDamage, as the tooltip's base damage line does. The
        // boolean result of hurtBurst is ignored here, so the effects below play even when the hit
        // does not go through.
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(judged ? JUDGMENT_DAMAGE : DAMAGE));
        if (judged)
        {
            level.m_8767_(ParticleTypes.f_123746_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 12, 0.3, 0.4, 0.3, 0.05);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.5F, 0.8F);
        }
        else
        {
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 6, 0.3, 0.3, 0.3, 0.2);
        }
        // Played in both cases; a judged bite lowers the pitch from 1.0 to 0.6.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, judged ? 0.6F : 1.0F);
    }
}
