package com.garrezo.inomissing.abilities.oshioshi;

import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.NpcGriefing;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.OshiSlabEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Upturned Street — Oshi Oshi. A slab of ground is torn up before the caster,
 * turns over, and falls upside down on the spot, crushing and slowing whoever
 * is under it ({@link OshiSlabEntity}).
 */
public class UpturnedStreetAbility extends GestureCastAbility
{
    /** Cast time in ticks. */
    public static final int CAST = 12;

    /** Length of the gesture animation in ticks. */
    private static final int GESTURE = 16;

    /** How far ahead the slab falls. */
    public static final double RANGE = 14;

    /** Size of the slab in blocks. */
    public static final int WIDE = 5;
    public static final int LONG = 3;
    public static final int THICK = 2;
    public static final float DAMAGE = 13;
    /** Slowness on whoever it crushes, in ticks. */
    public static final int SLOW = 40;
    /** Ticks from casting to the slab landing. */
    public static final int TURN = 14;

    private static final float COOLDOWN = 240;

    /** Below this many ground blocks, there is no ground here to tear up. */
    private static final int LEAST = 4;

    public static final RegistryObject<AbilityCore<UpturnedStreetAbility>> INSTANCE = MissingRegistry
            .registerAbility("oshi_upturned_street", "Upturned Street", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        new Pair[] { ImmutablePair.of("The user pushes the ground, a slab of it is torn up before the spot they look at, turns over and falls upside down on it, crushing and slowing the enemies under it", null),
                                ImmutablePair.of("The slab stays where it fell", null) });
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, UpturnedStreetAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST), RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/oshi_upturned_street.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> (new ProjectileAbilityWrapperGoal(mob, core)).setMinDistance(5).setMaxDistance((float) RANGE))
                        .build("inomissing");
            });

    public UpturnedStreetAbility(AbilityCore<UpturnedStreetAbility> core)
    {
        super(core, MissingAnimations.OSHI_UPTURN, GESTURE, CAST);
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck((entity, ability) -> {
            if (entity instanceof net.minecraft.world.entity.Mob && !entity.m_9236_().m_5776_() && NpcGriefing.refuses(entity, entity.m_9236_()))
            {
                return Result.fail(null);
            }
            return Result.success();
        });
    }

    /**
     * Tears up a slab of ground before the aimed spot and drops it upside down
     * there. Against a Mob its target's position stands in for the aim.
     */
    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
        {
            return;
        }

        var core = INSTANCE.get();
        double reach = SizeRule.reach(entity, core, 1);

        // The width is forced odd with "| 1" so the slab has a middle row and equal wings; 5 at
        // reach 1 stays 5, while 4 (at reach 0.8) becomes 5.
        int wide = Math.max(1, (int) Math.round(WIDE * reach)) | 1;
        // Every size is at least 1, so a very small caster still tears up a one-block slab rather
        // than an empty one.
        int blocks = Math.max(1, (int) Math.round(LONG * reach));
        int layers = Math.max(1, (int) Math.round(THICK * reach));
        Direction direction = entity.m_6350_();
        double wander = SizeRule.reach(entity, core, RANGE);
        // Against a Mob its current target's position replaces the aim, so the slab falls where
        // the target stands, not where the Mob happens to look.
        Vec3 aim = entity instanceof Mob mob && mob.m_5448_() != null ? mob.m_5448_().m_20182_() : AkumaTargeting.aimPoint(entity, wander);

        Vec3 eyes = new Vec3(aim.f_82479_ - entity.m_20185_(), 0, aim.f_82481_ - entity.m_20189_());
        // Only the part of the aim that runs along the horizontal facing counts; aiming sideways
        // or behind gives a small or negative distance, which the clamp below lifts.
        double ahead = eyes.m_82526_(Vec3.m_82528_(direction.m_122436_()));
        // The gap clears half the caster's width plus one block, so the near edge of the footprint
        // never takes in the caster's own column.
        double gap = entity.m_20205_() * 0.5 + 1;
        // However close he looks it stays a thrown thing, not a drop at his feet;
        // however far, no farther than the aim or the range.
        double throwAt = Math.max(gap + blocks + blocks / 2D, Math.min(wander, ahead));

        // The middle of the slab sits half a slab short of the throw distance, so the landing
        // centres on throwAt; for example, throwAt 10 with 3 blocks puts it at 8.5.
        BlockPos crush = BlockPos.m_274446_(entity.m_20182_().m_82549_(Vec3.m_82528_(direction.m_122436_()).m_82490_(throwAt - blocks / 2D)));

        // The ground top under the spot, searched around the height of his feet.
        Integer top = groundTop(level, crush.m_121945_(direction.m_122424_()), entity.m_146904_());

        if (top == null)
        {
            this.refuse(entity, "ability.inomissing.oshi.no_ground");
            return;
        }

        // The middle sits one above the ground top, so layer -1 below it is the top ground layer
        // itself.
        BlockPos middle = new BlockPos(crush.m_123341_(), top + 1, crush.m_123343_());

        /*
         * Every movable cell of the footprint is collected, layer by layer under
         * the ground top, as a piece of the slab.
         */
        OshiGround.Work work = OshiGround.work(entity);
        List<TornGroundEntity.Piece> pieces = new ArrayList<>();
        BlockState material = null;

        int wingspan = wide / 2;
        for (int at = 1; at <= blocks; at++)
        {
            for (int side = -wingspan; side <= wingspan; side++)
            {
                for (int lay = -1; lay >= -layers; lay--)
                {
                    // Cells run from 1 to blocks back toward the caster, across both wings, and
                    // down through each layer.
                    BlockPos cell = middle.m_5484_(direction, -at).m_5484_(direction.m_122427_(), side).m_6630_(lay);
                    BlockState state = level.m_8055_(cell);

                    // A cell counts only when it is movable and work.clear accepts it; a refused
                    // cell leaves a gap in the slab, not a failed cast.
                    if (OshiGround.movable(level, cell, state) && work.clear(cell))
                    {
                        pieces.add(new TornGroundEntity.Piece(side, lay, at, state));

                        // The first accepted block gives the material for the tear and landing
                        // effects.
                        if (material == null)
                        {
                            material = state;
                        }
                    }
                }
            }
        }

        // Too few pieces means there is no real ground here; work.done still runs so the work
        // opened above is always closed, and the short refusal cooldown applies.
        if (pieces.size() < LEAST)
        {
            work.done();
            this.refuse(entity, "ability.inomissing.oshi.no_ground");
            return;
        }

        /*
         * Whoever stands over the footprint is hurt, slowed and knocked back now,
         * and spared by the slab when it lands.
         */
        Set<UUID> spared = new HashSet<>();
        // The box spans the footprint corner to corner and is then raised by 2, so entities
        // standing on top of the slab are caught.
        AABB over = new AABB(middle.m_5484_(direction, -blocks).m_5484_(direction.m_122427_(), -wingspan)).m_82367_(new AABB(middle.m_5484_(direction, -1).m_5484_(direction.m_122427_(), wingspan)))
                .m_82363_(0, 2, 0);
        float force = SizeRule.damage(entity, core, AkumaAbilityHelper.scaledDamage(DAMAGE));
        Vec3 shove = Vec3.m_82528_(direction.m_122436_());
        for (LivingEntity under : level.m_6443_(LivingEntity.class, over, e -> e != entity && AkumaAim.mayFight(entity, e, core)))
        {
            // Everyone caught here goes into spared so the landing slab does not hit them a second
            // time.
            spared.add(under.m_20148_());
            // Slowness is applied only when the hurt actually lands.
            if (AkumaAbilityHelper.hurtBurst(under, TechniqueSource.of(entity, core), force))
            {
                under.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW, 3));
            }
            under.m_20334_(shove.f_82479_ * 0.6, 0.8, shove.f_82481_ * 0.6);
            // Marking the velocity as changed makes the knock-back reach the client.
            under.f_19864_ = true;
        }

        // work.done is called after the slab is created, since the slab keeps work::lay to use
        // later when it lands.
        level.m_7967_(new OshiSlabEntity(level, entity, pieces, middle, direction, TURN).crushing(INSTANCE, DAMAGE, SLOW, work::lay).sparing(spared));
        work.done();

        OshiEffects.tear(level, Vec3.m_82512_(middle.m_5484_(direction, -Math.max(1, blocks / 2))), material, (float) reach);
        BlockState raw = material;
        // The landing effects are scheduled TURN ticks later to match the slab's own turning time;
        // raw is an effectively final copy for the lambda.
        AkumaTickQueue.runIn(TURN, () -> OshiEffects.land(level, Vec3.m_82512_(middle.m_5484_(direction, Math.max(0, blocks / 2))), raw, (float) reach));

        // The full cooldown starts only after a successful cast; every refusal path returns before
        // reaching it.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * The top of the ground in this column: scanning down from six blocks above
     * {@code anchorY} to six below, the first solid block without fluid that has
     * air or something replaceable above it; {@code null} if there is none.
     */
    static Integer groundTop(Level level, BlockPos column, int anchorY)
    {
        // Six blocks up and down around anchorY gives a thirteen-block window; ground outside it
        // counts as none.
        int reach = 6;

        for (int y = anchorY + reach; y >= anchorY - reach; y--)
        {
            BlockPos at = new BlockPos(column.m_123341_(), y, column.m_123343_());
            BlockState state = level.m_8055_(at);
            BlockState above = level.m_8055_(at.m_7494_());

            if (!state.m_60795_() && state.m_60819_().m_76178_() && state.m_60804_(level, at) && (above.m_60795_() || above.m_247087_()))
            {
                return y;
            }
        }

        return null;
    }

    private void refuse(LivingEntity entity, String reason)
    {
        if (entity instanceof Player player)
        {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_(reason), true);
        }

        // A refused cast still gets a 10-tick cooldown, so a held key cannot retry every tick.
        this.cooldownComponent.startCooldown(entity, 10);
    }
}
