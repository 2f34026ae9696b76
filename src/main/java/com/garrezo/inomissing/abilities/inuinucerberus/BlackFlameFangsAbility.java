package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;

import javax.annotation.Nullable;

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
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <p>
 * {@code Black Flame Fangs} — the awakening. The three heads' fangs are coated in black
 * flame: the jaws bite the nearest enemy in front of the user, setting them alight, and a
 * patch of black flame burns round the bite afterwards.
 */
public class BlackFlameFangsAbility extends WindUpStrikeAbility {

    /**
     * Base damage; both the tooltip and the bite pass it through AkumaAbilityHelper.scaledDamage,
     * so the number shown and the number dealt stay in step.
     */
    public static final float DAMAGE = 45f;

    /**
     * REACH is the reach in the hybrid form and BEAST_REACH in the beast form. PATCH is the
     * patch's full width, and it is halved into a radius before use.
     */
    private static final float REACH = 3f, BEAST_REACH = 4f, PATCH = 3f;

    /** Wind-up length; the bite lands at {@code STRIKE_TICK}. */
    public static final int TICKS = 14;
    /**
     * The bite lands on tick 6 of the 14-tick wind-up.
     */
    private static final int STRIKE_TICK = 6;

    /** How long the patch keeps burning after the wind-up. */
    private static final int BURN_TICKS = 80;

    /** Fire duration given to anything bitten or standing in the patch. */
    private static final int BURN_SECONDS = 4;

    /**
     * Used both as the real cooldown passed to the superclass and as the tooltip value, so
     * changing it here updates both.
     */
    private static final float COOLDOWN = 360f;

    public static final RegistryObject<AbilityCore<BlackFlameFangsAbility>> INSTANCE = MissingRegistry.registerAbility("black_flame_fangs", "Black Flame Fangs",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BlackFlameFangsAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("Awakened. Black flames coat the fangs of the user's three heads, which bite together the enemy in front of them, and the ground round the bite burns with black flames for a while.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, BEAST_REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/black_flame_fangs.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.FIRE)
                    // The awakening: only a user with the awakened fruit can wield it.
                    .setUnlockCheck(CerberusHelper.afterAwakening())
                    .build("inomissing"));

    /**
     * This one component both deals the bite and feeds the tooltip damage line.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /** Centre of the burning patch, set on the strike. */
    @Nullable private Vec3 patch;

    public BlackFlameFangsAbility(AbilityCore<BlackFlameFangsAbility> core) {
        // The continuous phase runs for TICKS + BURN_TICKS = 94 ticks, so the patch keeps burning
        // for 80 ticks after the wind-up has finished.
        super(core, TICKS + BURN_TICKS, STRIKE_TICK, COOLDOWN);
        continuousComponent.addTickEvent(this::burn);

        addComponents(continuousComponent, dealDamageComponent);

        // Either fighting form carries black flame; the awakened fruit wields it.
        addCanUseCheck(CerberusHelper.ANY_FORM);
        // Both checks have to pass: the user must be in a Cerberus form and hold an awakened
        // fruit.
        addCanUseCheck(CerberusHelper.AWAKENED);
    }

    @Override
    protected boolean inForm(LivingEntity user) {
        // The two form checks are tested separately, so either form counts as being in form.
        return CerberusHelper.isHeavy(user) || CerberusHelper.isBeast(user);
    }

    @Override
    protected void onStart(LivingEntity user) {
        // Clears the previous use's patch, so burn() does nothing until this use's strike sets a
        // new one.
        this.patch = null;
        // Sound cue as the fangs come in.
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11701_, SoundSource.PLAYERS, 1.2f, 0.5f);
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel level) {
        // The fangs snap at the nearest thing in reach and clamp down.
        float reach = CerberusHelper.pick(user, REACH, BEAST_REACH);
        // Of the entities that AkumaAim finds ahead, this picks the closest by squared distance.
        // The result is null when nothing is in reach.
        LivingEntity target = AkumaAim.ahead(user, reach, 1.0, 2.0, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(user)))
                .orElse(null);

        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.6f, 0.5f);

        // Without a target the patch lands ahead of the user, half the reach out.
        Vec3 look = Vec3.m_82498_(0f, user.m_146908_());
        // Only yaw is used for the look vector, so a miss drops the patch level with the user. For
        // example, a user 1 wide with a sized reach of 3 gets a patch 0.5 + 1.5 = 2 blocks ahead.
        this.patch = target != null ? target.m_20182_()
                : user.m_20182_().m_82549_(look.m_82490_(user.m_20205_() / 2.0 + SizeRule.reach(user, INSTANCE.get(), reach) / 2));

        // The target is only set alight, and particles only shown, if hurtTarget reports that the
        // hit landed.
        if (target != null && dealDamageComponent.hurtTarget(user, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            target.m_20254_(BURN_SECONDS); // the black flame clings
            ParticleBursts.burst(level, MissingParticles.CERBERUS_BLACK_FLAME, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 12, 0.4, 0.4, 0.4, 0.02);
        }
    }

    /** Every 5 ticks the patch flares and sets alight whoever stands in it. */
    private void burn(LivingEntity user, IAbility ability) {
        // Before the strike the patch is null, so the burn only starts after the bite. It runs on
        // the server only.
        if (patch == null || !(user.m_9236_() instanceof ServerLevel level)) return;
        // The check uses the user's tick count, so flares fall every 5 ticks of the user's age
        // rather than counting from the strike.
        if (user.f_19797_ % 5 != 0) return;

        // PATCH goes through SizeRule first, so the patch grows with the user's size. If the size
        // leaves it at 3, the radius is 1.5.
        double radius = SizeRule.reach(user, INSTANCE.get(), PATCH) / 2;
        ParticleBursts.burst(level, MissingParticles.CERBERUS_BLACK_FLAME, patch.f_82479_, patch.f_82480_ + 0.3, patch.f_82481_, 8, radius * 0.6, 0.1, radius * 0.6, 0.01);

        // The box runs from 0.5 below the patch centre to 2 above it, so it catches entities
        // standing on the same ground.
        for (LivingEntity entity : AkumaAim.within(user, new AABB(patch.f_82479_ - radius, patch.f_82480_ - 0.5, patch.f_82481_ - radius,
                patch.f_82479_ + radius, patch.f_82480_ + 2.0, patch.f_82481_ + radius), INSTANCE.get())) {
            // Re-ignite only once the fire is nearly out.
            if (entity.m_20094_() < 20) entity.m_20254_(BURN_SECONDS);
        }
    }
}
