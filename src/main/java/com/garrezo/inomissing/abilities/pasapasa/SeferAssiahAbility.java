/*
 * Declares one page ability in the Sefer family: the superclass reads this class's page count,
 * damage, cooldown and page kind, and calls mark with a target to apply the page's effect. Here
 * the mark paralyses the target and blocks its movement for the same number of ticks, with a
 * shorter hold on strong bodies. The static registry entry builds the ability core: description
 * text, tooltip stats, icon, damage-source properties and an AI goal for mob users.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The Sefer Assiah: the sheets are marked with the symbol of action, and the
 * creatures they land on are paralyzed for a few seconds.
 */
public class SeferAssiahAbility extends SeferPageAbility {

    /**
     * Number of sheets per use, handed to the superclass through pages().
     */
    private static final int PAGES = 5;
    private static final float DAMAGE = 2.0F;
    /**
     * Counted in ticks: 20 * 20 = 400, which the code treats as 20 seconds at 20 ticks per second.
     */
    private static final float COOLDOWN = 20.0F * 20F;
    private static final int HOLD_TICKS = 20 * 3;
    /**
     * Integer math runs left to right: 20 * 3 = 60, then 60 / 2 = 30 ticks, half of HOLD_TICKS.
     */
    private static final int STRONG_TICKS = 20 * 3 / 2;

    /**
     * Label for the paralysis line in the advanced tooltip, registered together with its default
     * English text.
     */
    private static final Component STAT_HELD = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.paralysis", "Paralysis"));

    public static final RegistryObject<AbilityCore<SeferAssiahAbility>> INSTANCE = MissingRegistry.registerAbility(
            "sefer_assiah", "Sefer Assiah", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user throws pages marked with the symbol of action at the enemies in front of them, paralysing each one for a few seconds", null),
                        ImmutablePair.of("Using it puts the other Sefer on a 10 seconds cooldown", null));

                return new AbilityCore.Builder<SeferAssiahAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SeferAssiahAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HELD, HOLD_TICKS / 20)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(20.0F, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/sefer_assiah.png"))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.NONE)
                        .addGoalWrapper((mob, co) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, co).setMaxDistance(20.0F))
                        .build("inomissing");
            });

    public SeferAssiahAbility(AbilityCore<SeferAssiahAbility> core) {
        super(core);
    }

    @Override
    protected PasaSheetProjectile.Kind kind() {
        return PasaSheetProjectile.Kind.ASSIAH;
    }

    @Override
    protected int pages() {
        return PAGES;
    }

    @Override
    protected float pageDamage() {
        return DAMAGE;
    }

    @Override
    protected float pageCooldown() {
        return COOLDOWN;
    }

    @Override
    protected void mark(ServerLevel level, LivingEntity user, LivingEntity target) {
        // Strong bodies are held 30 ticks and all other targets 60.
        int ticks = StrongBodies.is(target) ? STRONG_TICKS : HOLD_TICKS;
        // The constructor arguments are effect, duration, amplifier 0 (level I), ambient false,
        // particles hidden, and icon shown.
        target.m_7292_(new MobEffectInstance(ModEffects.PARALYSIS.get(), ticks, 0, false, false, true));
        // Same duration as the paralysis, so both effects end on the same tick. This effect's icon
        // is hidden, so the player sees only the paralysis icon.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks, 0, false, false, false));
        // Sends 14 particles about 60% up the target's bounding box, spread 0.3/0.4/0.3 on each
        // axis, at speed 0.02.
        level.m_8767_(ParticleTypes.f_123771_, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.6D, target.m_20189_(), 14, 0.3D, 0.4D, 0.3D, 0.02D);
    }
}
