/*
 * Defines one Sefer with two faces: the main Atziluth throws pages that poison, the alternate
 * Assiah throws weaker pages that paralyse. The parent SeferPageAbility asks these overrides for
 * ids, titles, projectile kind, page count, damage, cooldown and tooltip figures, passing a flag
 * that is true for Assiah. mark is the hook that lays a page's effect on a target, and its flag
 * picks the Assiah branch when true. Both faces share the page count, the 20 block range and the
 * poison source element set on the core.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The Sefer marked "Atziluth" — the world of emanation. Each page poisons the target it
 * hits; the alternate, Sefer Assiah, paralyses instead.
 */
public class SeferAtziluthAbility extends SeferPageAbility {
    private static final int PAGES = 5;
    private static final float DAMAGE = 4.0f;
    /**
     * Cooldowns are in ticks: 320 is 16 s here and ASSIAH_COOLDOWN's 400 is 20 s, the same scale
     * under which 200 is the 10 second Sefer hold.
     */
    private static final float COOLDOWN = 320.0f;
    /**
     * 160 ticks, shown in the tooltip as 160 / 20 = 8.0 s.
     */
    private static final int POISON_TICKS = 8 * 20;
    private static final float ASSIAH_DAMAGE = 3.0f;
    private static final float ASSIAH_COOLDOWN = 400.0f;
    /**
     * 60 ticks is 3 s of paralysis; STRONG_TICKS halves that for strong bodies.
     */
    private static final int HOLD_TICKS = 60;
    private static final int STRONG_TICKS = 30;

    /**
     * Stat labels are registered once when the class loads and wrapped as translatable components
     * for the figures tooltip.
     */
    private static final Component STAT_POISON = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.poison", "Poison"));
    private static final Component STAT_HELD = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.paralysis", "Paralysis"));
    private static final Component STAT_PAGES = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.pages", "Pages"));

    /**
     * Title shown while the alternate face is active; title(true) returns it.
     */
    private static final Component ASSIAH = altTitle("sefer_assiah", "Sefer Assiah");

    /**
     * The three registered lines describe Atziluth, then Assiah, then the hold placed on the other
     * Sefer; the AI wrapper's 20 block limit matches the 20 block line range shown in the tooltip.
     */
    public static final RegistryObject<AbilityCore<SeferAtziluthAbility>> INSTANCE = MissingRegistry.registerAbility("sefer_atziluth",
            "Sefer Atziluth", (abilityId, abilityName) -> {
                AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user throws pages marked with the symbol of emanation at the enemies in front of them, poisoning each one.", null),
                        Pair.of("The user throws pages marked with the symbol of action at the enemies in front of them, paralysing each one for a few seconds.", null),
                        Pair.of("Using it puts the other Sefer on a 10 seconds cooldown.", null));
                return new AbilityCore.Builder<SeferAtziluthAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SeferAtziluthAbility::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/sefer_atziluth.png"))
                        .setSourceType(SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.POISON)
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal<>(mob, core)
                                .setMaxDistance(20.0f))
                        .build("inomissing");
            });

    public SeferAtziluthAbility(AbilityCore<SeferAtziluthAbility> core) {
        super(core);
    }

    @Override protected String mainId() { return "sefer_atziluth"; }
    @Override protected String altId() { return "sefer_assiah"; }
    @Override protected Component title(boolean assiah) {
        return assiah ? ASSIAH : Component.m_237115_("ability.inomissing.sefer_atziluth");
    }
    @Override protected PasaSheetProjectile.Kind kind(boolean assiah) { return assiah ? PasaSheetProjectile.Kind.ASSIAH : PasaSheetProjectile.Kind.ATZILUTH; }
    /**
     * Both faces throw the same number of pages, so the flag is ignored.
     */
    @Override protected int pages(boolean assiah) { return PAGES; }
    @Override protected float pageDamage(boolean assiah) { return assiah ? ASSIAH_DAMAGE : DAMAGE; }
    @Override protected float pageCooldown(boolean assiah) { return assiah ? ASSIAH_COOLDOWN : COOLDOWN; }

    @Override
    protected AbilityDescriptionLine.IDescriptionLine[] figures(boolean assiah) {
        // Built fresh for the active face, in this order: cooldown, page count, effect duration,
        // scaled damage, range and source. For Atziluth that reads a 320 cooldown, 5 pages, poison
        // 8.0 s and the scaled value of 4 damage; for Assiah a 400 cooldown, 5 pages, paralysis
        // 3.0 s and the scaled value of 3.
        return new AbilityDescriptionLine.IDescriptionLine[]{
                CooldownComponent.getTooltip(assiah ? ASSIAH_COOLDOWN : COOLDOWN),
                (entity, ability) -> new AbilityStat.Builder(STAT_PAGES, PAGES).build().getStatDescription(),
                assiah
                        ? (entity, ability) -> new AbilityStat.Builder(STAT_HELD, HOLD_TICKS / 20.0f).withUnit(Component.m_237113_("s")).build().getStatDescription()
                        : (entity, ability) -> new AbilityStat.Builder(STAT_POISON, POISON_TICKS / 20.0f).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(assiah ? ASSIAH_DAMAGE : DAMAGE)),
                RangeComponent.getTooltip(20.0f, RangeComponent.RangeType.LINE),
                AkumaSourceTooltip.iconless()
        };
    }

    @Override
    protected void mark(ServerLevel level, LivingEntity holder, LivingEntity target, boolean strong) {
        // The flag, true for Assiah, selects paralysis; false falls through to the poison branch.
        if (strong) {
            // Assiah: brief paralysis. Strong bodies are held only 1.5 s.
            int ticks = StrongBodies.is(target) ? STRONG_TICKS : HOLD_TICKS;
            // Paralysis shows its icon, while the movement block below uses the same duration with
            // its icon hidden; neither shows effect particles, and both are amplifier 0.
            target.m_7292_(new MobEffectInstance(ModEffects.PARALYSIS.get(), ticks, 0, false, false, true));
            target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks, 0, false, false, false));
            // Burst of 14 particles at 60% of the target's height; the return stops the poison
            // below from also landing.
            level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(), 14, 0.3, 0.4, 0.3, 0.02);
            return;
        }
        // Atziluth: each page poisons.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, 1, false, true, true));
        // Poison amplifier 1 is Poison II for 160 ticks, with particles and icon shown, followed
        // by a burst of 12 particles at 60% of the target's height.
        level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123753_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(), 12, 0.3, 0.4, 0.3, 0.02);
    }
}
