/*
 * Lists one entry's tips, followed by one access-info row when the entry has access info. The list
 * can be collapsed to just its first row. toggle inserts or removes the remaining rows and tells
 * the caller the new state. Collapsing also sends a "colapsar" payload so the rows' expandable
 * text folds back without a full rebind. setEntrada lets a recycled list take a new entry and its
 * saved collapsed state. getCount reports the full row total even while the list is collapsed.
 */
package com.valbevan.valbevan.adapters.guias.visor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valbevan.valbevan.R;
import com.valbevan.valbevan.utils.TipsUtils;
import com.valbevan.valbevan.widgets.ExpandableTextView;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Entrada;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.InfoAcceso;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Tip;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.TipDuracion;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Tips;

import goaz.social.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public
class TipsAdapter
extends RecyclerView.Adapter<TipsAdapter.ViewHolder>
{
    private
    Tips mTips;
    private
    InfoAcceso mInfoAcceso;
    private
    boolean mContraido;
    private
    RecyclerView mRecyclerView;
    /**
     * Flattened list of every tip. It is null when the entry has no tips, and getTipsCount treats
     * that as zero.
     */
    private
    ArrayList<Tip> mTodosTips;

    private
    interface TIPO
    {
        int NORMAL = 0;
        int INFO_ACCESO = 1;
    }

    public
    TipsAdapter(Entrada entrada )
    {
        mInfoAcceso = entrada.getInfoAcceso();
        if (entrada.tieneTips()){
            mTips = entrada.getTips();
            mTodosTips = mTips.getTodos();
        }
        // Lists built with only an entry start collapsed.
        mContraido = true;
    }


    public
    TipsAdapter(Entrada entrada, boolean contraido )
    {
        this(entrada);
        mContraido = contraido;
    }


    @NonNull
    @Override
    public
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        switch(viewType){
            case TIPO.NORMAL:
                return new TipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip_visor, parent, false));

            default:
                return new TipInfoAccesoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip_info_acceso, parent, false));
        }
    };

    @Override
    public
    int getItemViewType(int position )
    {
        // While collapsed, the single visible row is the first tip if any tip exists.
        if (mContraido && getTipsCount() > 0) return TIPO.NORMAL;

        // Otherwise the last row is the access info when present. Expanded with 2 tips and access
        // info, there are 3 rows and row 2 is access info. Collapsed with no tips, the single row
        // 0 is access info.
        return position == getItemCount() - 1 && mInfoAcceso != null ? TIPO.INFO_ACCESO : TIPO.NORMAL;
    }

    @Override
    public
    void onBindViewHolder(@NonNull ViewHolder holder, int position )
    {
        try {
            if (holder instanceof TipInfoAccesoHolder){
                ((TipInfoAccesoHolder) holder).bind();
            }
            else if(holder instanceof TipHolder){
                ((TipHolder) holder).bind(mTodosTips.get(position));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public
    void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads )
    {
        if (! payloads.isEmpty()) {
            // A "colapsar" payload only folds the row's text. Any other payload falls through to a
            // normal bind.
            if (payloads.get(0).toString().equalsIgnoreCase("colapsar")) {
                holder.collapsar();
                return;
            }
        }

        super.onBindViewHolder( holder, position, payloads );
    }

    @Override
    public
    int getItemCount()
    {
        // The collapsed list shows one row, or none when there is no tip and no access info.
        return mContraido ? Math.min(1, getCount()) : getCount();
    }

    public
    int getCount()
    {
        // Total rows when expanded: the tips plus one for access info. For example, 3 tips and
        // access info gives 4.
        return getTipsCount() + (mInfoAcceso != null ? 1 : 0);
    }

    private
    int getTipsCount()
    {
        return mTodosTips != null ? mTodosTips.size() : 0;
    }

    @Override
    public
    void onAttachedToRecyclerView( @NonNull RecyclerView recyclerView )
    {
        mRecyclerView = recyclerView;
    }

    public
    RecyclerView getRecyclerView()
    {
        return mRecyclerView;
    }

    public
    void setEntrada(Entrada entrada, boolean contraido )
    {
        mContraido = contraido;
        // Every field is reassigned, and tips are cleared when the new entry has none, so nothing
        // from the previous entry survives.
        mInfoAcceso = entrada.getInfoAcceso();

        if (entrada.tieneTips()) {
            mTips = entrada.getTips();
            mTodosTips = mTips.getTodos();
        } else {
            mTips = null;
            mTodosTips = null;
        }

        // A full refresh is needed because both the row count and the row types may change.
        notifyDataSetChanged();
    }

    public
    boolean toggle()
    {
        // The collapsed list shows a single row, the rest are inserted or removed after it
        if(mContraido)
            notifyItemRangeInserted( 1, getCount() - 1);
        else {
            // Before removal, tip rows are sent the "colapsar" payload so their text folds. With 3
            // tips and access info, rows 0–2 are changed and then 3 rows starting at 1 are
            // removed, leaving row 0.
            notifyItemRangeChanged(0,getTipsCount(), "colapsar");
            notifyItemRangeRemoved(1, getCount() - 1);
        }

        // The flag flips only after the notifications, and the new value is returned, where true
        // means collapsed.
        return (mContraido = ! mContraido);
    }

    public
    boolean isContraido()
    {
        return mContraido;
    }

    public
    class ViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener
    {
        ExpandableTextView texto;
        ImageButton expandir;

        public
        ViewHolder(@NonNull View itemView )
        {
            super(itemView);
            texto = itemView.findViewById(R.id.tv_texto);
            expandir = itemView.findViewById(R.id.btn_expandir);

            // Links the text to the arrow button it uses for its read-more state.
            texto.setTvReadMoreText( expandir );
            expandir.setOnClickListener( this );
            itemView.setOnClickListener( (v) -> onItemClick( v ));
        }

        private
        void onItemClick(View v){
            // A tap on the row acts like the arrow button only while that button is visible.
            if (expandir.getVisibility() == View.VISIBLE) onClick( v );
        }

        @Override
        public
        void onClick( View v )
        {
            if (texto.isExpanded()) collapsar();
            else expandir();
        }

        void expandir()
        {
            texto.expandText();
            // Rotating the arrow by 180° points it up while the text is expanded.
            expandir.setRotation( 180.f );
        }


        public
        void collapsar()
        {
            texto.truncateText();
            expandir.setRotation( 0 );
        }

    }

    public
    class TipHolder
    extends ViewHolder
    {
        ImageView tipo;

        TipHolder(@NonNull View view )
        {
            super(view);
            tipo = view.findViewById(R.id.iv_tipo);
        }

        void bind( Tip tip )
        {
            Context context = itemView.getContext();

            // The type name picks the icon and decides the tap behaviour below.
            String tipoNombre = mTips.getTipo(tip);

            tipo.setImageResource(TipsUtils.getTipImagen(tipoNombre));
            ImageViewCompat.setImageTintList(tipo, ColorStateList.valueOf( ContextCompat.getColor( context, R.color.colorAccent )));

            if (tip instanceof TipDuracion) {
                // Duration tips build their text with the context rather than using the raw text.
                texto.setText( ((TipDuracion)tip).getTextoUx(context) );
            }
            else {
                texto.setText( tip.getTexto()  );

            }
            if (tipoNombre.equalsIgnoreCase( "phone" )){
                // For phone tips this replaces the expand-on-tap listener set in the constructor,
                // and a tap dials the first phone number. Other tips get that listener back, as a
                // reused row may have shown a phone tip.
                itemView.setOnClickListener( v -> {
                    IntentUtils.llamar( v.getContext(), mTips.getTelefono().get( 0 ).getTexto() );
                } );
            }
            else itemView.setOnClickListener( v -> super.onItemClick( v ) );

            texto.goneReadMore();
            texto.update();

        }


    }

    public
    class TipInfoAccesoHolder
    extends ViewHolder
    {

        TextView horario;
        TextView entrada;

        TipInfoAccesoHolder(@NonNull View view )
        {
            super(view);
            horario = view.findViewById(R.id.tv_comercial);
            entrada = view.findViewById(R.id.tv_entrada);
        }

        void bind()
        {
            if (mInfoAcceso.tieneInfoApertura()){
                horario.setText( mInfoAcceso.isAbierto24Horas() ? R.string.abierto_24_h : R.string.sujeto_horario );
                // A ScaleDrawable draws nothing at level 0. Level 1 makes it visible while
                // applying almost the full 0.3 shrink.
                ScaleDrawable d = new ScaleDrawable(itemView.getContext().getDrawable(mInfoAcceso.isAbierto24Horas() ? R.drawable.ic_brightness_4_accent_24dp : R.drawable.ic_access_time_accent_24dp), Gravity.CENTER, 0.3f,0.3f);
                d.setLevel(1);
                horario.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                horario.setVisibility( View.VISIBLE );
            } else {
                horario.setVisibility( View.GONE );
            }

            if (mInfoAcceso.tieneInfoEntrada()){
                entrada.setText( mInfoAcceso.isNecesitaEntrada() ? R.string.se_necesita_entrada : R.string.no_se_necesita_entrada );
                ScaleDrawable d = new ScaleDrawable(itemView.getContext().getDrawable(mInfoAcceso.isNecesitaEntrada() ? R.drawable.ic_local_activity_accent_24dp : R.drawable.ic_local_activity_75_24dp), Gravity.CENTER, 0.3f,0.3f);
                d.setLevel(1);
                entrada.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                entrada.setVisibility( View.VISIBLE );
            } else {
                entrada.setVisibility( View.GONE );

            }

            // The row reacts to taps only when there is extra text to expand.
            if (mInfoAcceso.tieneMasInfo()) {
                texto.setText( mInfoAcceso.getTexto() );
                texto.setVisibility( View.VISIBLE );
                itemView.setClickable(true);
            } else {
                texto.setVisibility( View.GONE );
                itemView.setClickable(false);
            }

            texto.update();

        }
    }


}
