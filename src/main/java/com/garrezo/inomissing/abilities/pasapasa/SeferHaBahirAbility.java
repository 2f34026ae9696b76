/*
 * Supplies the two page modes of one Sefer to the shared page-throwing base class. The base asks
 * these overrides for the current mode's page count, page damage, cooldown, projectile kind, title
 * and tooltip figures, and calls mark for each page that hits. In the main mode one page is
 * thrown, and its hit burns the target and bursts around it. In the alternate mode up to four
 * pages go out, and each hit plays a bolt and a smaller burst. A burst never hurts the struck
 * target itself, which takes the page's own damage instead.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.VisualBolts;
import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Sefer Ha-Bahir: throws a single page at the nearest enemy ahead. The page
 * explodes where it lands, hurting the enemies around it, and sets its target
 * on fire. The alternate mode, Sefer Ha-Zohar, throws up to four pages at the
 * nearest enemies in a cone; each one bursts under a lightning strike.
 * Using either puts the other Sefer on cooldown.
 */
public class SeferHaBahirAbility extends SeferPageAbility {

    // Main mode: one burning page.
    private static final float DAMAGE = 18.0F;
    /**
     * Cooldown the base starts after a main-mode throw; an alternate-mode throw starts
     * ZOHAR_COOLDOWN instead.
     */
    private static final float COOLDOWN = 240.0F;

    // Damage and radius of the burst around the target, and how long the target burns.
    private static final float BLAST = 8.0F;
    /**
     * Added on every side of the target's bounding box when searching for burst victims, so the
     * area searched is a box, not a sphere.
     */
    private static final double BLAST_RADIUS = 3.0;
    private static final int BURN_SECONDS = 5;

    // Alternate mode: several pages, each with a smaller burst.
    private static final int ZOHAR_PAGES = 4;
    /**
     * Damage of each Zohar page on impact; its burst deals half of this (6), which is also the low
     * end of the alternate tooltip's damage range.
     */
    private static final float ZOHAR_DAMAGE = 12.0F;
    private static final float ZOHAR_COOLDOWN = 320.0F;
    private static final double ZOHAR_RADIUS = 2.0;

    // Tooltip stat names.
    private static final Component STAT_RADIUS = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.blast_radius", "Blast Radius"));
    private static final Component STAT_PAGES = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.pages", "Pages"));
    private static final Component STAT_BURN = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.burn", "Burn"));

    /**
     * Built once when the class loads; title(true) returns it, and the base shows it as the
     * display name when the mode switches to ALT.
     */
    private static final Component ZOHAR = altTitle("sefer_ha_zohar", "Sefer Ha-Zohar");

    public static final RegistryObject<AbilityCore<SeferHaBahirAbility>> INSTANCE = MissingRegistry.registerAbility("sefer_ha_bahir", "Sefer Ha-Bahir",
            (key, name) -> {
                // Registered only as translation keys; the tooltip reads them per mode.
                AbilityHelper.registerDescriptionText("inomissing", key,
                        ImmutablePair.of("The user throws a page marked with the symbol of brightness at the enemy in front of them. It explodes where it lands, hurting the enemies around, and sets its target on fire.", null),
                        ImmutablePair.of("The user throws pages marked with the symbol of splendor at the enemies in front of them. Each one explodes under a lightning strike, hurting the enemies around it.", null),
                        ImmutablePair.of("Using it puts the other Sefer on a 10 seconds cooldown.", null));
                // No description lines are added here; the base's appendDescription builds each
                // mode's tooltip from title and figures. Mobs using it through the projectile goal
                // keep between 4 and 20 blocks, the upper bound matching REACH.
                return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, SeferHaBahirAbility::new)

                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/sefer_ha_bahir.png"))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.FIRE)

                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMinDistance(4.0F).setMaxDistance(20.0F))

                        .build("inomissing");
            });

    public SeferHaBahirAbility(AbilityCore<SeferHaBahirAbility> core) {
        super(core);
    }

    @Override
    protected String mainId() {
        return "sefer_ha_bahir";
    }

    @Override
    protected String altId() {
        return "sefer_ha_zohar";
    }

    @Override
    protected Component title(boolean alt) {
        // The main title is made straight from the ability's own translation key, while the
        // alternate title is the ZOHAR component made by altTitle.
        return alt ? ZOHAR : Component.m_237115_("ability.inomissing.sefer_ha_bahir");
    }

    @Override
    protected PasaSheetProjectile.Kind kind(boolean alt) {
        return alt ? PasaSheetProjectile.Kind.ZOHAR : PasaSheetProjectile.Kind.BAHIR;
    }

    @Override
    protected int pages(boolean alt) {
        // Upper bound per throw: the base sends min(pages, enemies found), so Zohar with two
        // enemies in the cone sends two pages, and with none it sends a single page along the look
        // direction.
        return alt ? ZOHAR_PAGES : 1;
    }

    @Override
    protected float pageDamage(boolean alt) {
        return alt ? ZOHAR_DAMAGE : DAMAGE;
    }

    @Override
    protected float pageCooldown(boolean alt) {
        return alt ? ZOHAR_COOLDOWN : COOLDOWN;
    }

    @Override
    protected AbilityDescriptionLine.IDescriptionLine[] figures(boolean alt) {
        // Alternate figures: damage runs from scaled(12 / 2 = 6), the burst of each page, up to
        // scaled(12), a direct page hit.
        if (alt)
            return new AbilityDescriptionLine.IDescriptionLine[]{
                    CooldownComponent.getTooltip(ZOHAR_COOLDOWN),
                    (p, a) -> new AbilityStat.Builder(STAT_PAGES, ZOHAR_PAGES).build().getStatDescription(),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(ZOHAR_DAMAGE / 2.0F), AkumaAbilityHelper.scaledDamage(ZOHAR_DAMAGE)),
                    (p, a) -> new AbilityStat.Builder(STAT_RADIUS, (float) ZOHAR_RADIUS)
                            .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.iconless()};
        // Main figures: 18 / 2.25 gives 8, equal to BLAST, so the damage line spans from the
        // scaled burst damage up to the scaled page damage.
        return new AbilityDescriptionLine.IDescriptionLine[]{
                CooldownComponent.getTooltip(COOLDOWN),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE / 2.25F), AkumaAbilityHelper.scaledDamage(DAMAGE)),
                (p, a) -> new AbilityStat.Builder(STAT_RADIUS, (float) BLAST_RADIUS)
                        .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                (p, a) -> new AbilityStat.Builder(STAT_BURN, BURN_SECONDS)
                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                AkumaSourceTooltip.iconless()};
    }

    @Override
    protected void mark(ServerLevel level, LivingEntity user, LivingEntity target, boolean alt) {
        if (alt) {
            // Zohar page: a bolt at the target's position, then a 2-block burst of half the page
            // damage; nothing is set burning in this mode.
            VisualBolts.strike(level, target.m_20182_());
            burst(level, user, target, ZOHAR_RADIUS, ZOHAR_DAMAGE * 0.5F);
            return;
        }
        // Bahir page: the target is set burning for BURN_SECONDS before the burst, then 40
        // particles are spawned around its mid-height.
        target.m_20254_(BURN_SECONDS);
        burst(level, user, target, BLAST_RADIUS, BLAST);
        level.m_8767_(ParticleTypes.f_123744_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
                target.m_20189_(), 40, 0.8, 0.6, 0.8, 0.08);
    }

    /** Hurts every other enemy within the radius around the target. */
    private void burst(ServerLevel level, LivingEntity user, LivingEntity target, double radius, float blast) {
        // Scaled by the user's size, but used here only to widen the particle spread; the search
        // box below uses the raw radius.
        var reach = SizeRule.reach(user, INSTANCE.get(), radius);
        // Leaves out the struck target, which already took the page damage, and every entity that
        // mayFight rejects for this user.
        var foes = level.m_6443_(LivingEntity.class, target.m_20191_().m_82400_(radius),
                e -> e != target && AkumaAim.mayFight(user, e, INSTANCE.get()));
        for (var foe : foes) {
            // Each victim's damage is the base blast, scaled first by scaledDamage and then by the
            // user's size through AkumaSize.
            AkumaAbilityHelper.hurtBurst(foe, TechniqueSource.of(user, INSTANCE.get()),
                    AkumaSize.damage(user, this, AkumaAbilityHelper.scaledDamage(blast)));
        }

        // Three particles whose horizontal spread is a fifth of the sized reach, e.g. a spread of
        // 0.6 for a reach of 3.
        level.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
                target.m_20189_(), 3, reach * 0.2, 0.4, reach * 0.2, 0.0);
        // The sound plays at the target's position, not the user's.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4F, 1.2F);
    }
}
